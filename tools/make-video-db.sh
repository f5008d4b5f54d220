#!/bin/sh
# Builds src/main/assets/video.db, the catalogue the app copies on its first start: the tables, indices,
# identity row and version of AppDatabase_Impl (taken from its source), the settings rows the catalogue
# jobs read (config_turbo first: it names the update objects) and the catalogue's first version row.
# Plain SQLite: see the SQLCipher stand-in in stubs/net/sqlcipher.
set -e
cd "$(dirname "$0")/.."
out=src/main/assets/video.db
mkdir -p src/main/assets
rm -f "$out"
{
  echo "PRAGMA page_size = 1024;"
  sed -n 's/^ *_db\.execSQL("\(CREATE .*\|INSERT OR REPLACE INTO room_master_table.*\)");$/\1;/p' \
    src/main/java/com/syvenor/data/db/AppDatabase_Impl.java
  cat <<'SQL'
PRAGMA user_version = 5;
INSERT INTO sys_config (config_key, config_value, deleted_at) VALUES
  ('config_turbo', '{"mobile":"turbo://version.json","diff":"turbo://diff.json.zip"}', 0),
  ('visible_live', '{"mobile":true}', 0),
  ('language_config', '[{"code":"en","name":"English"},{"code":"es","name":"Español"},{"code":"pt","name":"Português"},{"code":"ar","name":"العربية"}]', 0),
  ('country_language', '{"US":"en","ES":"es","BR":"pt","SA":"ar"}', 0),
  ('kids_topic', '[]', 0),
  ('categories_config', '{"network":[],"region":[],"year":[]}', 0),
  ('subtitle_language', '{"en":"English","es":"Spanish","pt":"Portuguese","ar":"Arabic"}', 0),
  ('audio_language', '{"ENG":"English","SPA":"Spanish","POR":"Portuguese","ARA":"Arabic"}', 0),
  ('subtitle_audio', '{"en":"eng","es":"spa","pt":"por","ar":"ara"}', 0),
  ('banner_config', '{"use_config":false,"home":[],"kid":[]}', 0),
  ('banner_limit', '100', 0),
  ('kids_popular', '["G","PG"]', 0),
  ('video_pwd', 'video-5', 0);
INSERT INTO cms_version (version, file, publish, file_size, deleted_at) VALUES ('1.0.0', 'turbo://latest.bin', 1, 0, 0);
SQL
} | sqlite3 "$out"
