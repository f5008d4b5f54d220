/*
 * Answers the CmsDao interface against a RoomDatabase for content data: live channels and groups,
 * videos, series, subtitles, video sources, tags, categories, countries, translations, versions
 * and config rows. Each fixed query acquires a pooled RoomSQLiteQuery, binds its arguments in
 * placeholder order, runs it through DBUtil.query, copies cursor columns into entity or bean
 * objects, then closes the cursor and releases the statement in a finally block. Text shown to
 * users is localised inside the SQL: COALESCE takes a non-deleted cms_mutil_language row for the
 * table, field, id and language, or else the base column. The one write, updateVideoSource, goes
 * through a prebuilt update adapter inside a transaction.
 */
package com.syvenor.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.bean.VideoTagsInfo;
import com.syvenor.data.db.entity.CmsCategory;
import com.syvenor.data.db.entity.CmsCountry;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.entity.CmsLiveGroup;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.data.db.entity.CmsVersion;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.data.db.entity.SysConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Keeps no state beyond the database handle and the update adapter. Every call runs its SQL on the
 * calling thread, blocks until the cursor is fully mapped, and returns new objects that reflect
 * the tables at that moment, so two calls never share result objects. Changing a returned object
 * does not touch the database; the only way back into a table is updateVideoSource, and only for
 * CmsVideoSource rows.
 */
public final class CmsDaoImpl implements CmsDao {

  /**
   * Shared by every method here: queries run through it, updateVideoSource opens and ends its
   * transaction on it, and the constructor hands the same instance to the update adapter. Reads
   * and the write therefore use one connection pool and one transaction state.
   */
  private final RoomDatabase database;

  /**
   * Reusable UPDATE helper for cms_video_source, created once per DAO instance and used only by
   * updateVideoSource. It pairs the SQL text from createQuery with the parameter order from bind,
   * so the two have to change together.
   */
  private final EntityDeletionOrUpdateAdapter<CmsVideoSource> sourceUpdateAdapter;

  /**
   * Builds the DAO around an open database. Creating the adapter does not compile its SQL, because
   * an EntityDeletionOrUpdateAdapter prepares its statement when it is first used; a mistake in
   * the UPDATE text therefore surfaces on the first updateVideoSource call rather than here.
   */
  public CmsDaoImpl(RoomDatabase database) {
    this.database = database;

    this.sourceUpdateAdapter = new EntityDeletionOrUpdateAdapter<CmsVideoSource>(database) {
      // The SET list names twelve columns in slots 1 to 12 and WHERE id = ? is slot 13, so bind
      // has to fill exactly thirteen values in this order. OR ABORT means a constraint violation
      // undoes only this one statement and raises an exception, leaving the rest of any enclosing
      // transaction to whoever opened it.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `cms_video_source` SET `id` = ?,`video_id` = ?,`video_source` = ?,`source_name` = ?,`source_quality` = ?,`sort_weight` = ?,`is_default` = ?,`create_by` = ?,`update_by` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ? WHERE `id` = ?";
      }

      // Copies the entity into the thirteen placeholders. Every getter can return null, so each
      // value is tested first and a null becomes SQL NULL instead of an unboxing failure. Integer
      // fields bind as longs and text fields as strings; the table's declared column types decide
      // how SQLite finally stores them.
      @Override
      public void bind(SupportSQLiteStatement statement, CmsVideoSource entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVideoId());
        }
        if (entity.getVideoSource() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVideoSource());
        }
        if (entity.getSourceName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceName());
        }
        if (entity.getSourceQuality() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSourceQuality());
        }
        if (entity.getSortWeight() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSortWeight());
        }
        if (entity.getIsDefault() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getIsDefault());
        }
        if (entity.getCreateBy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCreateBy());
        }
        if (entity.getUpdateBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getUpdateBy());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getUpdatedAt());
        }
        if (entity.getDeletedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDeletedAt());
        }
        // Slot 13 feeds the WHERE clause from the same getId() as slot 1, so the row is matched by
        // its own id and keeps it. A null id binds NULL, id = NULL is never true in SQL, and the
        // update then changes no row at all.
        if (entity.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getId());
        }
      }
    };
  }

  /**
   * Returns an empty list because every column in this class is read and written as a plain
   * integer or string straight from the cursor or statement; the database needs no TypeConverter
   * classes on behalf of this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns one page of non-deleted channels for a region. limit caps the page and offset skips
   * that many matching rows first, so callers can walk a region in slices instead of loading
   * getAllChannelsByRegion in one list.
   */
  @Override
  public List<CmsLiveChannel> getChannelsByRegionPaged(final String region, final int limit,
      final int offset) {
    // Slots follow the marker order: region in 1, limit in 2, offset in 3. With limit 20 and
    // offset 40 SQLite skips 40 matching rows and returns at most the next 20. A negative limit
    // removes the cap in SQLite, and an offset past the last match gives an empty list.
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.region = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null region binds SQL NULL, and clc.region = NULL is never true, so a null argument
    // returns an empty page rather than channels from every region.
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Room's check that throws IllegalStateException when this thread carries a suspending
    // transaction's context without being inside that transaction; it runs before the query, so in
    // that case no cursor is ever opened.
    database.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the result into an in-memory cursor first, and null means the
    // query has no cancellation signal. The live cursor stays open until the finally block below
    // closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved once by name before any row is read. getColumnIndexOrThrow
      // raises IllegalArgumentException when a column is absent, so a table missing one of these
      // ten columns fails here instead of producing half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      // getCount() only sizes the list up front. The loop advances with moveToNext, which returns
      // false at once on an empty cursor, so no match gives an empty, non-null list rather than
      // null.
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        // isNull is checked before getInt because the fields are boxed Integers: a NULL column
        // stays null instead of being read as 0, so an absent id can be told apart from a stored
        // zero.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        // Arguments follow the CmsLiveChannel constructor, not the lookup order above. Several
        // neighbours are Strings, so swapping two of them, such as url and region, would still
        // compile and silently put data in the wrong field. The same argument list is repeated in
        // every CmsLiveChannel mapper in this class.
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Group-keyed counterpart of the region pager: at most limit non-deleted channels of one group
   * after skipping offset matches. Paired with countChannelsInGroup it tells callers how many
   * pages exist; for example 45 channels with limit 20 give pages at offsets 0, 20 and 40, the
   * last holding 5 channels.
   */
  @Override
  public List<CmsLiveChannel> getChannelsByGroupPaged(final int groupId, final int limit,
      final int offset) {
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.group_id = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // groupId is a primitive int, so it always binds a number and this statement has no NULL case;
    // slots 2 and 3 then take limit and offset in marker order.
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      // Because the WHERE clause keeps only rows with deleted_at = 0, every channel mapped here
      // has deletedAt equal to 0; the field is still copied so the entity mirrors the table row
      // column for column.
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Draws one random playable video with text in lang, among rows whose certificate is in the
   * list, released on or after minReleaseDate, voted at least minVote and, when maxAudios is not
   * 0, listing at most maxAudios audio entries. Returns null when no row qualifies. The SQL is
   * assembled per call because the certificate list needs one placeholder per element.
   */
  @Override
  public CmsVideo pickRandomVideo(final String lang, final List<String> certificates,
      final int maxAudios, final int minReleaseDate, final int minVote) {
    // The text appended from here must keep its markers in the order bound below: four lang
    // markers for the translated fields, then one per certificate, then minReleaseDate, minVote
    // and maxAudios twice. Moving a clause means renumbering every later bind.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cv.*");
    _stringBuilder.append(", ");
    // Each COALESCE subquery fetches at most one non-deleted translation of a single field for
    // this video and language. If none exists, or lang is null so cml.lang = NULL is never true,
    // the base cms_video column is used; a video translated only into one language keeps its base
    // text for any other. The results are aliased back to title, description, video_pic and
    // backdrop_path, the names the cursor mapping reads.
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path");
    // Filtering begins with the certificate list; the opening parenthesis is left open here for
    // appendPlaceholders and closed by the append that follows it.
    _stringBuilder.append(" FROM cms_video cv WHERE cv.certificate IN (");
    final int _inputSize = certificates.size();
    // appendPlaceholders writes one ? per element, comma separated: three certificates give ?,?,?.
    // An empty list writes nothing, SQLite treats IN () as false, and the method then returns null
    // whatever the other filters would allow.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // source_type > 0 drops rows whose source type is 0, negative or NULL. deleted_at IS 0 behaves
    // like = 0 except that IS always yields true or false, never NULL. release_date is compared
    // with the integer bound in slot 5 + n.
    _stringBuilder.append(") AND cv.source_type > 0 AND cv.deleted_at IS 0 AND cv.release_date >= ");
    _stringBuilder.append("?");
    // NULL votes become 0 before the cast to REAL, so a missing vote counts as zero: with minVote
    // 7 a vote of 7.5 passes, 6.9 fails and NULL fails; with minVote 0 every row passes. minVote
    // is an int, so the threshold is always a whole number.
    _stringBuilder.append(" AND CAST(COALESCE(cv.vote_average, 0) AS REAL) >= ");
    _stringBuilder.append("?");
    // a maxAudios of 0 turns the audio-track count filter off
    _stringBuilder.append(" AND (");
    _stringBuilder.append("?");
    // The comma count is entries minus one for a list such as ["ara","eng"], which holds one
    // comma: maxAudios 2 gives 1 < 2 and passes, maxAudios 1 gives 1 < 1 and fails. The test
    // therefore keeps lists with at most maxAudios entries, and rejects NULL, empty and [] lists
    // whenever the cap is on.
    _stringBuilder.append(" = 0 OR (cv.audios IS NOT NULL AND cv.audios != '' AND cv.audios != '[]' AND (LENGTH(cv.audios) - LENGTH(REPLACE(cv.audios, ',', ''))) < ");
    _stringBuilder.append("?");
    // RANDOM() orders every qualifying row before LIMIT 1 keeps one, so the work grows with the
    // number of matches, and repeated calls can return different videos or the same one again.
    _stringBuilder.append(")) ORDER BY RANDOM() LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Eight fixed markers plus one per certificate: three certificates give 11 arguments, matching
    // the number of ? in the finished text.
    final int _argCount = 8 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    // Certificates fill slots 5 to 4 + n in list order. A null element binds NULL, which equals
    // nothing inside IN, so it neither matches a row nor upsets the rest of the list.
    for (String _item : certificates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The trailing slots are derived from n rather than from the loop counter: with n = 3,
    // minReleaseDate goes to 8, minVote to 9 and maxAudios to 10 and 11.
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, minReleaseDate);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, minVote);
    _argIndex = 7 + _inputSize;
    // maxAudios fills two markers: the first drives the ? = 0 switch and the second is the comma
    // bound, so passing 0 makes the switch true and the audio test drops out for every row.
    _statement.bindLong(_argIndex, maxAudios);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, maxAudios);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classify_id");
      final int _cursorIndexOfSimilar = CursorUtil.getColumnIndexOrThrow(_cursor, "similar");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_ids");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsVideo _result;
      // Reads only the first row, and LIMIT 1 leaves at most one. An empty cursor makes
      // moveToFirst return false, and the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // vote_average reaches CmsVideo as text even though the WHERE clause compares it as REAL;
        // a stored 7.5 arrives as the string "7.5".
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpGenreIds;
        if (_cursor.isNull(_cursorIndexOfGenreIds)) {
          _tmpGenreIds = null;
        } else {
          _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        }
        // release_date is also read as text; the numeric comparison with minReleaseDate happens
        // only inside SQL, never in this mapping.
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        // series_id goes into a primitive int with no isNull check, matching the int parameter
        // CmsVideo takes for it; the nullable fields around it use boxed Integers instead.
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        // CmsVideo takes twenty-five values, and its order differs from the lookup order: series
        // id comes sixth, between createBy and updateBy, and certificate sits before runtime. The
        // same argument list is repeated in the four other CmsVideo mappers, so a constructor
        // change touches all five.
        _result = new CmsVideo(_tmpId,_tmpTitle,_tmpVideoUrl,_tmpVideoPic,_tmpCreateBy,_tmpSeriesId,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpGenreIds,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpAudios);
        // category_id, classify_id and similar are not constructor parameters; they are set after
        // construction, each read with getInt and no isNull check.
        _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _result.setClassifyId(_cursor.getInt(_cursorIndexOfClassifyId));
        _result.setSimilar(_cursor.getInt(_cursorIndexOfSimilar));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every non-deleted live channel in one list, ordered by id ascending, so two calls over
   * unchanged data list channels in the same order; getChannelsPaged walks the same ordered set in
   * slices.
   */
  @Override
  public List<CmsLiveChannel> getAllLiveChannels() {
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 ORDER BY id ASC";
    // The statement has no markers, so it is acquired with zero slots and nothing is bound before
    // it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the subtitles of one video, hiding any whose name contains forced. An unknown video, or
   * one without subtitles, gives an empty list.
   */
  @Override
  public List<CmsSubtitle> getSubtitlesForVideo(final int videoId) {
    // LIKE ignores ASCII case in SQLite, so names such as Forced or FORCED are hidden too; a NULL
    // name makes NOT LIKE yield NULL, so those rows are dropped as well. Surviving rows sort by
    // name ascending.
    final String _sql = "SELECT * FROM cms_subtitle WHERE video_id = ? AND deleted_at IS 0 AND name NOT LIKE '%forced%' ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // videoId is the only bound value, placed in slot 1 for the video_id test.
    _statement.bindLong(_argIndex, videoId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTurboUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "turbo_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsSubtitle> _result = new ArrayList<CmsSubtitle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsSubtitle _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTurboUrl;
        if (_cursor.isNull(_cursorIndexOfTurboUrl)) {
          _tmpTurboUrl = null;
        } else {
          _tmpTurboUrl = _cursor.getString(_cursorIndexOfTurboUrl);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsSubtitle(_tmpId,_tmpVideoId,_tmpName,_tmpTurboUrl,_tmpType,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists non-deleted categories by ascending id, each title swapped for its translation in lang
   * when one exists; a null lang keeps every base title.
   */
  @Override
  public List<CmsCategory> getCategories(final String lang) {
    final String _sql = "SELECT cc.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_category' AND cml.filed_name = 'title' AND cml.primary_id = cc.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cc.title) AS title FROM cms_category cc WHERE cc.deleted_at = 0 order by cc.id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsCategory> _result = new ArrayList<CmsCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsCategory _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // CmsCategory takes only the title in its constructor; id, source type, authorship and the
        // three timestamps arrive through setters afterwards. A column added to the query has to
        // be added here as a setter call and above as an index lookup.
        _item = new CmsCategory(_tmpTitle);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        _item.setSourceType(_tmpSourceType);
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        _item.setCreateBy(_tmpCreateBy);
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        _item.setUpdateBy(_tmpUpdateBy);
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item.setDeletedAt(_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns poster rows for series and videos whose audios text mentions ara, each half capped at
   * limit and ordered by release_date inside its own subquery. With limit 10 the list can hold up
   * to 20 rows. Series rows come from cms_series, video rows from cms_video with source_type > 0.
   */
  @Override
  public List<VideoJoin> getArabicVideoSeriesJoin(final String lang, final int limit) {
    // LIKE '%ara%' is a substring test that ignores ASCII case, so it also matches any longer
    // token containing ara. Video rows get NULL through null AS status, and each half localises
    // its picture under its own table name, cms_series or cms_video.
    final String _sql = "SELECT * from (SELECT cv.id, cv.updated_at, cv.vote_average, cv.status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_series cv WHERE cv.deleted_at IS 0 AND cv.audios LIKE '%ara%'ORDER BY cv.release_date LIMIT ?) temp_series UNION ALL SELECT * from (SELECT cv.id, cv.updated_at, cv.vote_average, null AS status,  cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_video cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.audios LIKE '%ara%'ORDER BY cv.release_date LIMIT ?) temp_video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Slots alternate per half: 1 lang and 2 limit for series, 3 lang and 4 limit for videos,
    // following the order of markers across UNION ALL.
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final List<VideoJoin> _result = new ArrayList<VideoJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoJoin _item;
        final int _tmpId;
        // id, updated_at and source_type are read into primitive ints without isNull checks;
        // vote_average and status stay nullable, which lets the NULL status of every video row
        // arrive as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        // VideoJoin takes id, picture, source type, updated time, vote and status in that order,
        // which is not the select order; the two other VideoJoin mappers in this class use the
        // same list.
        _item = new VideoJoin(_tmpId,_tmpVideoPic,_tmpSourceType,_tmpUpdatedAt,_tmpVoteAverage,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one series by id with five translated fields, or null when the id is unknown. The videos
   * column is localised through the field name video, not videos, in cms_mutil_language.
   */
  @Override
  public CmsSeries getSeriesById(final int seriesId, final String lang) {
    // Each LEFT JOIN subquery yields at most one row because of LIMIT 1, so it can neither drop
    // nor duplicate the series row, and cs.* selects none of its columns; its lang marker still
    // counts as a placeholder and has to be bound.
    final String _sql = "SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = ? LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = ? WHERE cs.id = ?";
    // Eight slots: five lang markers for the COALESCE lookups, two for the join conditions, then
    // the series id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // seriesId takes slot 8 because WHERE cs.id = ? is the last marker in the text; binding it
    // earlier would shift every lang value onto the wrong marker.
    _argIndex = 8;
    _statement.bindLong(_argIndex, seriesId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsSeries _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        // videos holds the translated content when a row exists for field video, else the base
        // videos text; either way it reaches the entity unparsed, as a single string.
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // network_id and status are nullable integers that series carry and CmsVideo does not.
        final Integer _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        // CmsSeries takes twenty-five values; videos precedes certificate and certificate precedes
        // runtime, unlike the lookup order above. The four other CmsSeries mappers repeat this
        // list, so a constructor change has to be mirrored in all five.
        _result = new CmsSeries(_tmpId,_tmpTitle,_tmpVideoPic,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpVideos,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpNetworkId,_tmpStatus,_tmpAudios);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the non-deleted videos among the given ids with four translated fields. An empty list
   * returns an empty list, and unknown or soft-deleted ids are simply absent, so the result can be
   * shorter than the input.
   */
  @Override
  public List<CmsVideo> getVideosByIds(final List<Integer> ids, final String lang) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cv.*");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path");
    // Each id gets its own marker: three ids give IN (?,?,?). Duplicate ids still return each row
    // once, because IN only tests membership.
    _stringBuilder.append(" FROM cms_video cv WHERE cv.id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // No ORDER BY follows, so rows arrive in the order SQLite reads them rather than the order of
    // ids; callers needing input order have to reorder the list themselves.
    _stringBuilder.append(") AND cv.deleted_at IS 0 ");
    final String _sql = _stringBuilder.toString();
    // Four lang markers precede the ids, so five ids give nine arguments and the first id lands in
    // slot 5.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    // Ids bind as longs from slot 5 upward; a null element binds NULL, which matches no row.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classify_id");
      final int _cursorIndexOfSimilar = CursorUtil.getColumnIndexOrThrow(_cursor, "similar");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_ids");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final List<CmsVideo> _result = new ArrayList<CmsVideo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsVideo _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpGenreIds;
        if (_cursor.isNull(_cursorIndexOfGenreIds)) {
          _tmpGenreIds = null;
        } else {
          _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _item_1 = new CmsVideo(_tmpId,_tmpTitle,_tmpVideoUrl,_tmpVideoPic,_tmpCreateBy,_tmpSeriesId,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpGenreIds,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpAudios);
        // These setters run after construction for every row, as in the single-video lookups.
        _item_1.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item_1.setClassifyId(_cursor.getInt(_cursorIndexOfClassifyId));
        _item_1.setSimilar(_cursor.getInt(_cursorIndexOfSimilar));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one non-deleted channel of the region, or null when none exists.
   */
  @Override
  public CmsLiveChannel getFirstChannelByRegion(final String region) {
    // No ORDER BY sits before LIMIT 1, so the channel returned is whichever match SQLite reaches
    // first.
    final String _sql = "SELECT * FROM cms_live_channel WHERE deleted_at = 0 AND region = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null region binds NULL, which equals nothing, so it returns null just like an unknown
    // region.
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final CmsLiveChannel _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _result = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches non-deleted channels whose ids are in the list. Missing, soft-deleted, duplicate and
   * null ids add nothing, so the result may be shorter than the input, and it follows SQLite's
   * read order rather than the list's.
   */
  @Override
  public List<CmsLiveChannel> getChannelsByIds(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 0 records that no fixed markers come before the id list; for ids [4, 9] the text
    // ends IN (?,?) and the ids fill slots 1 and 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item_1 = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists series and videos whose certificate is in the list as VideoJoin poster rows: a series
   * half, then a video half, each restricted to non-deleted rows with positive source_type and
   * ordered by release_date inside its subquery. No cap applies, so every match is returned.
   */
  @Override
  public List<VideoJoin> getVideoJoinByCertificates(final String lang,
      final List<String> certificates) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (SELECT cv.id, cv.updated_at, cv.vote_average, cv.status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_series cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.certificate IN (");
    final int _inputSize = certificates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY cv.release_date) temp_series UNION ALL SELECT * FROM (SELECT cv.id, cv.updated_at, cv.vote_average, null AS status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_video cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.certificate IN (");
    // The list is expanded a second time for the video half; both sizes come from the same list,
    // so they are always equal.
    final int _inputSize_1 = certificates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY cv.release_date) temp_video");
    final String _sql = _stringBuilder.toString();
    // With two certificates the markers run lang, c1, c2, lang, c1, c2, giving 1 + 2 + 1 + 2 = 6
    // arguments.
    final int _argCount = 1 + _inputSize + 1 + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    for (String _item : certificates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The second lang slot sits just after the first certificate block, at 2 + n, and the second
    // block starts at 3 + n; with n = 2 that is slot 4, then slots 5 and 6.
    _argIndex = 2 + _inputSize;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3 + _inputSize;
    // The same certificate list is walked again, binding identical values into the video half's
    // block.
    for (String _item_1 : certificates) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final List<VideoJoin> _result = new ArrayList<VideoJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoJoin _item_2;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        _item_2 = new VideoJoin(_tmpId,_tmpVideoPic,_tmpSourceType,_tmpUpdatedAt,_tmpVoteAverage,_tmpStatus);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads a channel by id only while it is not soft-deleted; an unknown id and a deleted channel
   * both return null, so this result cannot tell them apart.
   */
  @Override
  public CmsLiveChannel getLiveChannelById(final int channelId) {
    final String _sql = "SELECT * FROM cms_live_channel WHERE id = ? AND deleted_at = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final CmsLiveChannel _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _result = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches several series by id with the same translated projection as getSeriesById, dropping
   * soft-deleted ones; an empty id list returns an empty list.
   */
  @Override
  public List<CmsSeries> getSeriesByIds(final List<Integer> ids, final String lang) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cs.*");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos");
    // The two LEFT JOIN conditions each carry a lang marker, slots 6 and 7, after the five
    // COALESCE markers in slots 1 to 5; ids begin at slot 8.
    _stringBuilder.append(" FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE cs.id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND cs.deleted_at IS 0 ");
    final String _sql = _stringBuilder.toString();
    // Seven fixed markers plus one per id: ids [3, 8] give nine arguments.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 8;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final List<CmsSeries> _result = new ArrayList<CmsSeries>(_cursor.getCount());
      // Rows are mapped as in the single-series lookup and appended in the order SQLite returns
      // them, not in the order of ids.
      while (_cursor.moveToNext()) {
        final CmsSeries _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Integer _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        // Each series row is appended as mapped; the single-row LEFT JOINs cannot add extra rows,
        // so each matching series appears once.
        _item_1 = new CmsSeries(_tmpId,_tmpTitle,_tmpVideoPic,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpVideos,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpNetworkId,_tmpStatus,_tmpAudios);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unpaged form of getChannelsByRegionPaged: every non-deleted channel of the region in one list,
   * with no ORDER BY; a null region gives an empty list.
   */
  @Override
  public List<CmsLiveChannel> getAllChannelsByRegion(final String region) {
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.region = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a series by imdb_id with the getSeriesById projection, returning the first match or
   * null.
   */
  @Override
  public CmsSeries getSeriesByImdbId(final String imdbId, final String lang) {
    // LIKE ignores ASCII case and treats % and _ in imdbId as wildcards, so a pattern ending in %
    // can match several series; only the first row reaches the mapper.
    final String _sql = "SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = ? LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = ? WHERE cs.imdb_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // imdbId takes the last slot, 8; a null value binds NULL, LIKE NULL is never true, and the
    // method returns null.
    _argIndex = 8;
    if (imdbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imdbId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsSeries _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Integer _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsSeries(_tmpId,_tmpTitle,_tmpVideoPic,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpVideos,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpNetworkId,_tmpStatus,_tmpAudios);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports how many channels each region holds, largest group first, as GroupInfo pairs of region
   * and total.
   */
  @Override
  public List<GroupInfo> getChannelGroupCounts() {
    // The two columns are read by position, 0 for region and 1 for the count, so the select list
    // has to keep that order. Regions that tie on count come back in no fixed order.
    final String _sql = "SELECT region, count(id) as total from cms_live_channel GROUP BY region ORDER BY count(id) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupInfo _item;
        final String _tmpGroupTitle;
        if (_cursor.isNull(0)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(0);
        }
        final int _tmpTotal;
        // count(id) is never NULL, so the total is read straight into a primitive int.
        _tmpTotal = _cursor.getInt(1);
        // The region text fills GroupInfo's group-title slot; rows with a NULL region form one
        // group and arrive here with a null title.
        _item = new GroupInfo(_tmpGroupTitle,_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of non-deleted live channels.
   */
  @Override
  public int countLiveChannels() {
    // An aggregate without GROUP BY always yields exactly one row, even on an empty table, so
    // moveToFirst succeeds and the else branch returning 0 only covers an unexpected empty cursor.
    final String _sql = "SELECT count(*) FROM cms_live_channel WHERE deleted_at = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts non-deleted video source rows across all videos; getVideoSources lists them for a
   * single video.
   */
  @Override
  public int countVideoSources() {
    final String _sql = "SELECT COUNT(*) FROM cms_video_source WHERE deleted_at IS 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches one translation row directly by table, field, primary id and language, or null when
   * none exists.
   */
  @Override
  public CmsMutilLanguage getMutilLanguage(final String lang, final String table, final String field,
      final int primaryId) {
    // The method signature puts lang first but the SQL binds it last, so the slots are table 1,
    // field 2, primaryId 3, lang 4. When several rows match, LIMIT 1 keeps whichever SQLite
    // reaches first.
    final String _sql = "SELECT * FROM cms_mutil_language WHERE table_name = ? AND filed_name = ? AND primary_id = ? AND lang = ? AND deleted_at IS 0 LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (table == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, table);
    }
    _argIndex = 2;
    if (field == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field);
    }
    _argIndex = 3;
    // primaryId is an int and always binds a number; a null table, field or lang binds NULL and
    // the lookup then returns null.
    _statement.bindLong(_argIndex, primaryId);
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
      final int _cursorIndexOfFiledName = CursorUtil.getColumnIndexOrThrow(_cursor, "filed_name");
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final CmsMutilLanguage _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTableName;
        if (_cursor.isNull(_cursorIndexOfTableName)) {
          _tmpTableName = null;
        } else {
          _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
        }
        final String _tmpFiledName;
        if (_cursor.isNull(_cursorIndexOfFiledName)) {
          _tmpFiledName = null;
        } else {
          _tmpFiledName = _cursor.getString(_cursorIndexOfFiledName);
        }
        final Integer _tmpPrimaryId;
        if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
          _tmpPrimaryId = null;
        } else {
          _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        }
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        // CmsMutilLanguage takes the three timestamps right after the id and the field name before
        // the table name, not the order the columns were read in.
        _result = new CmsMutilLanguage(_tmpId,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpFiledName,_tmpTableName,_tmpPrimaryId,_tmpLang,_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists non-deleted live groups by ascending id with group_name swapped for its translation,
   * stored under the field name group_name; a null lang keeps every base name.
   */
  @Override
  public List<CmsLiveGroup> getLiveGroups(final String lang) {
    final String _sql = "SELECT clg.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_live_group' AND cml.filed_name = 'group_name' AND cml.primary_id = clg.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), clg.group_name) AS group_name  FROM cms_live_group clg WHERE deleted_at = 0 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "group_logo");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveGroup> _result = new ArrayList<CmsLiveGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveGroup _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpGroupLogo;
        if (_cursor.isNull(_cursorIndexOfGroupLogo)) {
          _tmpGroupLogo = null;
        } else {
          _tmpGroupLogo = _cursor.getString(_cursorIndexOfGroupLogo);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveGroup(_tmpId,_tmpGroupName,_tmpGroupLogo,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites every column of an existing cms_video_source row, matched by its id, inside a
   * transaction. The row count from handle is not returned, so an id that matches nothing ends
   * without any signal to the caller.
   */
  @Override
  public void updateVideoSource(final CmsVideoSource source) {
    // Checked before beginTransaction, so a call from a suspending-transaction context fails
    // before any transaction is opened.
    database.assertNotSuspendingTransaction();
    // If handle throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the update back; only a normal return commits it.
    database.beginTransaction();
    try {
      // handle binds the entity through the adapter's bind method and runs the UPDATE once for it.
      sourceUpdateAdapter.handle(source);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Counts non-deleted channels in a group; an unknown group still gets one aggregate row and so
   * returns 0. For the same id it equals the size of getChannelsByGroup's list.
   */
  @Override
  public int countChannelsInGroup(final int groupId) {
    final String _sql = "SELECT count(*) FROM cms_live_channel WHERE group_id = ? AND deleted_at = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query built by the caller and returns the integer in the first column of its first row,
   * or 0 when no row comes back. The statement belongs to the caller, so only the cursor is closed
   * here and nothing goes back to Room's pool.
   */
  @Override
  public int executeRawCount(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // Other columns and rows are ignored, so the caller has to put the wanted number in column
      // 0; for SELECT count(*) FROM t that is the count itself.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Random video pick with the same release-date, vote and audio-count tests as pickRandomVideo
   * but no certificate filter; returns null when nothing qualifies.
   */
  @Override
  public CmsVideo pickRandomSourceVideo(final String lang, final int maxAudios,
      final int minReleaseDate, final int minVote) {
    // With no IN list the SQL is a fixed string of eight markers: four lang, then minReleaseDate,
    // minVote and maxAudios twice.
    final String _sql = "SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.source_type > 0 AND cv.deleted_at IS 0 AND cv.release_date >= ? AND CAST(COALESCE(cv.vote_average, 0) AS REAL) >= ? AND (? = 0 OR (cv.audios IS NOT NULL AND cv.audios != '' AND cv.audios != '[]' AND (LENGTH(cv.audios) - LENGTH(REPLACE(cv.audios, ',', ''))) < ?)) ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // minReleaseDate sits at slot 5 here, minVote at 6, and the two maxAudios bindings at 7 and 8.
    _argIndex = 5;
    _statement.bindLong(_argIndex, minReleaseDate);
    _argIndex = 6;
    _statement.bindLong(_argIndex, minVote);
    _argIndex = 7;
    _statement.bindLong(_argIndex, maxAudios);
    _argIndex = 8;
    _statement.bindLong(_argIndex, maxAudios);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classify_id");
      final int _cursorIndexOfSimilar = CursorUtil.getColumnIndexOrThrow(_cursor, "similar");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_ids");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsVideo _result;
      // With several qualifying videos each call may map a different row; with none the cursor is
      // empty and null is returned.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpGenreIds;
        if (_cursor.isNull(_cursorIndexOfGenreIds)) {
          _tmpGenreIds = null;
        } else {
          _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsVideo(_tmpId,_tmpTitle,_tmpVideoUrl,_tmpVideoPic,_tmpCreateBy,_tmpSeriesId,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpGenreIds,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpAudios);
        _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _result.setClassifyId(_cursor.getInt(_cursorIndexOfClassifyId));
        _result.setSimilar(_cursor.getInt(_cursorIndexOfSimilar));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the tag ids linked to a category through non-deleted cms_category_tag rows, in
   * ascending order.
   */
  @Override
  public List<Integer> getTagIdsByCategory(final int categoryId) {
    // Only one column is projected, so the value is read by position 0 rather than by name.
    final String _sql = "SELECT cct.tag_id FROM cms_category_tag cct WHERE category_id = ? AND deleted_at = 0 order by tag_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL tag_id is kept as a null element rather than skipped, so the list length equals
        // the number of matching rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unpaged counterpart of getChannelsByGroupPaged: every non-deleted channel of the group in one
   * list, with no ORDER BY.
   */
  @Override
  public List<CmsLiveChannel> getChannelsByGroup(final int groupId) {
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Random series pick with the getSeriesById projection and the same release-date, vote and
   * audio-count tests as the video picks; unlike pickRandomVideo, no source_type or certificate
   * condition appears here.
   */
  @Override
  public CmsSeries pickRandomSeries(final String lang, final int maxAudios,
      final int minReleaseDate, final int minVote) {
    final String _sql = "SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = ? LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = ? WHERE cs.deleted_at IS 0 AND cs.release_date >= ? AND CAST(COALESCE(cs.vote_average, 0) AS REAL) >= ? AND (? = 0 OR (cs.audios IS NOT NULL AND cs.audios != '' AND cs.audios != '[]' AND (LENGTH(cs.audios) - LENGTH(REPLACE(cs.audios, ',', ''))) < ?)) ORDER BY RANDOM() LIMIT 1";
    // Eleven slots: seven lang markers, five for COALESCE and two for the joins, then
    // minReleaseDate at 8, minVote at 9 and maxAudios at 10 and 11.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, minReleaseDate);
    _argIndex = 9;
    _statement.bindLong(_argIndex, minVote);
    _argIndex = 10;
    // Slot 10 drives the ? = 0 switch: maxAudios 0 makes it true for every row, so the comma bound
    // in slot 11 no longer matters.
    _statement.bindLong(_argIndex, maxAudios);
    _argIndex = 11;
    _statement.bindLong(_argIndex, maxAudios);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsSeries _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Integer _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsSeries(_tmpId,_tmpTitle,_tmpVideoPic,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpVideos,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpNetworkId,_tmpStatus,_tmpAudios);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Poster search across series and video titles in every language except lang, returning id,
   * picture and a type code per row.
   */
  @Override
  public List<SearchResult> searchPostersAll(final String keyword, final String lang,
      final int limit) {
    // The keyword is a GLOB pattern matched against lowercased title text, so it has to be
    // lowercase and carry its own wildcards, such as *night*; GLOB itself is case-sensitive. Both
    // the title match and the picture rows use lang != ?, and UNION ALL keeps duplicates, so one
    // id can appear once per other language that has a picture.
    final String _sql = "SELECT primary_id AS id, content AS video_pic, '3' AS source_type FROM cms_mutil_language WHERE primary_id IN (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_series' AND filed_name='title' AND (LOWER(content) GLOB ?) AND lang!=? LIMIT ?) AND table_name='cms_series' AND filed_name='video_pic' AND lang!=? UNION ALL SELECT primary_id AS id, content AS video_pic, '2' AS source_type FROM cms_mutil_language WHERE primary_id IN (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_video' AND filed_name='title' AND (LOWER(content) GLOB ?) AND lang!=? LIMIT ?) AND table_name='cms_video' AND  filed_name='video_pic' AND lang!=?";
    // The inner LIMIT caps the title rows taken per table, not the output: with limit 5, up to
    // five series title rows and five video title rows are kept, and each of their ids may yield
    // several picture rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Each half binds keyword, lang, limit, lang: slots 1 to 4 for series, 5 to 8 for videos. A
    // null keyword binds NULL and GLOB against NULL is never true; a null lang makes lang != NULL
    // never true; either way the result is empty.
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 8;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchResult _item;
        final int _tmpId;
        // Columns are read by position, 0 id, 1 picture, 2 type code, matching the aliases in each
        // half.
        _tmpId = _cursor.getInt(0);
        final String _tmpVideoPic;
        if (_cursor.isNull(1)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(1);
        }
        final int _tmpSourceType;
        // Series rows carry the text '3' and video rows '2'; getInt converts that text to 3 or 2.
        _tmpSourceType = _cursor.getInt(2);
        _item = new SearchResult(_tmpId,_tmpVideoPic,_tmpSourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one video by id with four translated fields, or null when the id is unknown.
   */
  @Override
  public CmsVideo getVideoById(final int videoId, final String lang) {
    final String _sql = "SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    // videoId is the last marker, after the four lang markers, so it binds to slot 5.
    _statement.bindLong(_argIndex, videoId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classify_id");
      final int _cursorIndexOfSimilar = CursorUtil.getColumnIndexOrThrow(_cursor, "similar");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_ids");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsVideo _result;
      // An unknown id leaves the cursor empty, moveToFirst fails, and null is returned.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpGenreIds;
        if (_cursor.isNull(_cursorIndexOfGenreIds)) {
          _tmpGenreIds = null;
        } else {
          _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsVideo(_tmpId,_tmpTitle,_tmpVideoUrl,_tmpVideoPic,_tmpCreateBy,_tmpSeriesId,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpGenreIds,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpAudios);
        _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _result.setClassifyId(_cursor.getInt(_cursorIndexOfClassifyId));
        _result.setSimilar(_cursor.getInt(_cursorIndexOfSimilar));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the non-deleted playback sources of one video; there is no ORDER BY, so sort_weight and
   * is_default are mapped but do not order the list.
   */
  @Override
  public List<CmsVideoSource> getVideoSources(final int videoId) {
    final String _sql = "SELECT * FROM cms_video_source WHERE video_id = ? AND deleted_at IS 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoSource = CursorUtil.getColumnIndexOrThrow(_cursor, "video_source");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "source_quality");
      final int _cursorIndexOfSortWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_weight");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsVideoSource> _result = new ArrayList<CmsVideoSource>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsVideoSource _item;
        final Integer _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        }
        final String _tmpVideoSource;
        if (_cursor.isNull(_cursorIndexOfVideoSource)) {
          _tmpVideoSource = null;
        } else {
          _tmpVideoSource = _cursor.getString(_cursorIndexOfVideoSource);
        }
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpSourceQuality;
        if (_cursor.isNull(_cursorIndexOfSourceQuality)) {
          _tmpSourceQuality = null;
        } else {
          _tmpSourceQuality = _cursor.getString(_cursorIndexOfSourceQuality);
        }
        final Integer _tmpSortWeight;
        if (_cursor.isNull(_cursorIndexOfSortWeight)) {
          _tmpSortWeight = null;
        } else {
          _tmpSortWeight = _cursor.getInt(_cursorIndexOfSortWeight);
        }
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        // CmsVideoSource takes eleven values without the id, which is applied afterwards through
        // setId. These objects are what updateVideoSource writes back, and the id set here decides
        // which row that update changes.
        _item = new CmsVideoSource(_tmpVideoId,_tmpVideoSource,_tmpSourceName,_tmpSourceQuality,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSortWeight,_tmpIsDefault);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a video by imdb_id with the getVideoById projection; LIKE ignores ASCII case and honours
   * % and _ in the argument, and only the first match is mapped. A null imdbId binds NULL and
   * returns null.
   */
  @Override
  public CmsVideo getVideoByImdbId(final String imdbId, final String lang) {
    final String _sql = "SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.imdb_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (imdbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imdbId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classify_id");
      final int _cursorIndexOfSimilar = CursorUtil.getColumnIndexOrThrow(_cursor, "similar");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_ids");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsVideo _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpGenreIds;
        if (_cursor.isNull(_cursorIndexOfGenreIds)) {
          _tmpGenreIds = null;
        } else {
          _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsVideo(_tmpId,_tmpTitle,_tmpVideoUrl,_tmpVideoPic,_tmpCreateBy,_tmpSeriesId,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpGenreIds,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpAudios);
        _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _result.setClassifyId(_cursor.getInt(_cursorIndexOfClassifyId));
        _result.setSimilar(_cursor.getInt(_cursorIndexOfSimilar));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the non-deleted cms_version row with the highest id, or null when there is none.
   */
  @Override
  public CmsVersion getLatestVersion() {
    final String _sql = "SELECT * FROM cms_version WHERE deleted_at IS 0 ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfPublish = CursorUtil.getColumnIndexOrThrow(_cursor, "publish");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final CmsVersion _result;
      if (_cursor.moveToFirst()) {
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final Integer _tmpPublish;
        if (_cursor.isNull(_cursorIndexOfPublish)) {
          _tmpPublish = null;
        } else {
          _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
        }
        // CmsVersion is built from version, file and publish only; id, md5, authorship and
        // timestamps follow through setters.
        _result = new CmsVersion(_tmpVersion,_tmpFile,_tmpPublish);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        _result.setCreateBy(_tmpCreateBy);
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        _result.setUpdateBy(_tmpUpdateBy);
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _result.setDeletedAt(_tmpDeletedAt);
        // file_size is read with getInt and no isNull check, unlike the nullable setters above.
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one config row by key among non-deleted rows, or null when the key is unknown or
   * null.
   */
  @Override
  public SysConfig getSysConfig(final String key) {
    // There is no LIMIT, but only the first row is mapped, so duplicate keys resolve to whichever
    // row SQLite returns first.
    final String _sql = "SELECT * FROM sys_config WHERE config_key = ? AND deleted_at IS 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
      final int _cursorIndexOfConfigType = CursorUtil.getColumnIndexOrThrow(_cursor, "config_type");
      final int _cursorIndexOfIsFrontend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_frontend");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final SysConfig _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpConfigName;
        if (_cursor.isNull(_cursorIndexOfConfigName)) {
          _tmpConfigName = null;
        } else {
          _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        }
        final String _tmpConfigKey;
        if (_cursor.isNull(_cursorIndexOfConfigKey)) {
          _tmpConfigKey = null;
        } else {
          _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
        }
        final String _tmpConfigValue;
        if (_cursor.isNull(_cursorIndexOfConfigValue)) {
          _tmpConfigValue = null;
        } else {
          _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
        }
        final String _tmpConfigType;
        if (_cursor.isNull(_cursorIndexOfConfigType)) {
          _tmpConfigType = null;
        } else {
          _tmpConfigType = _cursor.getString(_cursorIndexOfConfigType);
        }
        final String _tmpIsFrontend;
        if (_cursor.isNull(_cursorIndexOfIsFrontend)) {
          _tmpIsFrontend = null;
        } else {
          _tmpIsFrontend = _cursor.getString(_cursorIndexOfIsFrontend);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        // All twelve columns go into one constructor call in table order; is_frontend is read as
        // text, not as an integer flag.
        _result = new SysConfig(_tmpId,_tmpConfigName,_tmpConfigKey,_tmpConfigValue,_tmpConfigType,_tmpIsFrontend,_tmpRemark,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through all non-deleted channels in id order.
   */
  @Override
  public List<CmsLiveChannel> getChannelsPaged(final int limit, final int offset) {
    // Ordering by id makes pages tile while the table is unchanged: with limit 50, offset 100
    // returns the 101st to 150th channels by id, and offset 150 continues right after them.
    final String _sql = "SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 ORDER BY id ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Only limit and offset are bound, into slots 1 and 2.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsLiveChannel> _result = new ArrayList<CmsLiveChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsLiveChannel _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTvgName;
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _tmpTvgName = null;
        } else {
          _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        final String _tmpTvgLogo;
        if (_cursor.isNull(_cursorIndexOfTvgLogo)) {
          _tmpTvgLogo = null;
        } else {
          _tmpTvgLogo = _cursor.getString(_cursorIndexOfTvgLogo);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item = new CmsLiveChannel(_tmpId,_tmpTvgName,_tmpTvgLogo,_tmpGroupId,_tmpGroupTitle,_tmpExtra,_tmpRegion,_tmpUrl,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps any caller-built query onto VideoJoin objects, tolerating result sets that lack some of
   * the six expected columns. Only the cursor is closed; the query object stays with the caller.
   */
  @Override
  public List<VideoJoin> queryVideoJoins(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing, unlike the OrThrow
      // lookups elsewhere in this class.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndex(_cursor, "video_pic");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndex(_cursor, "source_type");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndex(_cursor, "vote_average");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final List<VideoJoin> _result = new ArrayList<VideoJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoJoin _item;
        final int _tmpId;
        // Missing integer columns become 0 and missing text or status columns become null: a query
        // selecting only id and video_pic yields source type 0, updated time 0, vote null and
        // status null.
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpVideoPic;
        if (_cursorIndexOfVideoPic == -1 || _cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final int _tmpSourceType;
        if (_cursorIndexOfSourceType == -1) {
          _tmpSourceType = 0;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final int _tmpUpdatedAt;
        if (_cursorIndexOfUpdatedAt == -1) {
          _tmpUpdatedAt = 0;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final String _tmpVoteAverage;
        if (_cursorIndexOfVoteAverage == -1 || _cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final Integer _tmpStatus;
        if (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item = new VideoJoin(_tmpId,_tmpVideoPic,_tmpSourceType,_tmpUpdatedAt,_tmpVoteAverage,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists the tags attached to a video, with tag titles translated into lang.
   */
  @Override
  public List<VideoTagsInfo> getVideoTags(final int videoId, final String lang) {
    // INNER JOIN on tag id keeps only relations of this video whose relation and tag rows are both
    // non-deleted. A tag linked to the video under two categories yields two rows, one per
    // relation.
    final String _sql = "SELECT COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), ct.title) AS tag_title, cr.tag_id, cr.video_id, cr.category_id FROM cms_tags ct INNER JOIN cms_relations cr ON ct.id = cr.tag_id AND cr.video_id = ? AND cr.deleted_at IS 0 AND ct.deleted_at IS 0 ";
    // Slot 1 is lang for the title subquery, slot 2 the video id in the join condition.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, videoId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<VideoTagsInfo> _result = new ArrayList<VideoTagsInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoTagsInfo _item;
        // VideoTagsInfo is built empty and filled through setters; the four columns are read by
        // position in select order: title, tag id, video id, category id.
        _item = new VideoTagsInfo();
        final String _tmpTagTitle;
        if (_cursor.isNull(0)) {
          _tmpTagTitle = null;
        } else {
          _tmpTagTitle = _cursor.getString(0);
        }
        _item.setTagTitle(_tmpTagTitle);
        final Integer _tmpTagId;
        if (_cursor.isNull(1)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getInt(1);
        }
        _item.setTagId(_tmpTagId);
        final Integer _tmpVideoId;
        if (_cursor.isNull(2)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getInt(2);
        }
        _item.setVideoId(_tmpVideoId);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(3)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(3);
        }
        _item.setCategoryId(_tmpCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Poster search like searchPostersAll but limited to lang itself, for both the title match and
   * the picture rows.
   */
  @Override
  public List<SearchResult> searchPosters(final String keyword, final String lang, final int limit) {
    // UNION takes the place of UNION ALL here, so identical id, picture and type triples appear
    // once across and within both halves; a series and a video sharing an id stay distinct because
    // their type codes differ.
    final String _sql = "SELECT primary_id AS id, content AS video_pic, '3' as source_type FROM cms_mutil_language WHERE primary_id in (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_series' AND filed_name='title' AND (LOWER(content) GLOB ?) AND lang=? LIMIT ?) and table_name='cms_series' AND filed_name='video_pic' AND lang=? UNION SELECT primary_id AS id, content AS video_pic, '2' as source_type FROM cms_mutil_language WHERE primary_id in (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_video' AND filed_name='title' AND (LOWER(content) GLOB ?) AND lang=? LIMIT ?) and table_name='cms_video' AND  filed_name='video_pic' AND lang=?";
    // Slots follow the same keyword, lang, limit, lang pattern per half as in searchPostersAll,
    // eight in all.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 8;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchResult _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpVideoPic;
        if (_cursor.isNull(1)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(1);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(2);
        _item = new SearchResult(_tmpId,_tmpVideoPic,_tmpSourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists countries with name swapped for a translation stored under the field name title for
   * table cms_country.
   */
  @Override
  public List<CmsCountry> getCountries(final String lang) {
    // The query has no WHERE clause and no ORDER BY, so every row is returned, in the order SQLite
    // reads them.
    final String _sql = "SELECT cc.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_country' AND cml.filed_name = 'title' AND cml.primary_id = cc.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), cc.name) AS name FROM cms_country cc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfAlpha2 = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha2");
      final int _cursorIndexOfAlpha3 = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha3");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "country_flag");
      final List<CmsCountry> _result = new ArrayList<CmsCountry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsCountry _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAlpha;
        if (_cursor.isNull(_cursorIndexOfAlpha)) {
          _tmpAlpha = null;
        } else {
          _tmpAlpha = _cursor.getString(_cursorIndexOfAlpha);
        }
        final String _tmpAlpha2;
        if (_cursor.isNull(_cursorIndexOfAlpha2)) {
          _tmpAlpha2 = null;
        } else {
          _tmpAlpha2 = _cursor.getString(_cursorIndexOfAlpha2);
        }
        final String _tmpAlpha3;
        if (_cursor.isNull(_cursorIndexOfAlpha3)) {
          _tmpAlpha3 = null;
        } else {
          _tmpAlpha3 = _cursor.getString(_cursorIndexOfAlpha3);
        }
        final Integer _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getInt(_cursorIndexOfCountryCode);
        }
        final String _tmpCountryFlag;
        if (_cursor.isNull(_cursorIndexOfCountryFlag)) {
          _tmpCountryFlag = null;
        } else {
          _tmpCountryFlag = _cursor.getString(_cursorIndexOfCountryFlag);
        }
        // alpha, alpha2 and alpha3 pass as three separate strings and country_code as a nullable
        // integer, in the order they were read.
        _item = new CmsCountry(_tmpId,_tmpName,_tmpAlpha,_tmpAlpha2,_tmpAlpha3,_tmpCountryCode,_tmpCountryFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists a video's tags within one category, with translated titles; slots are lang, video id,
   * category id.
   */
  @Override
  public List<VideoTagsInfo> getVideoTagsByCategory(final int videoId, final int categoryId,
      final String lang) {
    // The category test sits in the INNER JOIN's ON clause, so relations under other categories
    // simply produce no row; for an inner join this filters exactly as a WHERE condition would.
    final String _sql = "SELECT COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = ? AND cml.deleted_at = 0 LIMIT 1), ct.title) AS tag_title, cr.tag_id, cr.video_id, cr.category_id FROM cms_tags ct INNER JOIN cms_relations cr ON ct.id = cr.tag_id AND cr.video_id = ? AND cr.category_id = ? AND cr.deleted_at IS 0 AND ct.deleted_at IS 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, videoId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, categoryId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<VideoTagsInfo> _result = new ArrayList<VideoTagsInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoTagsInfo _item;
        _item = new VideoTagsInfo();
        final String _tmpTagTitle;
        if (_cursor.isNull(0)) {
          _tmpTagTitle = null;
        } else {
          _tmpTagTitle = _cursor.getString(0);
        }
        _item.setTagTitle(_tmpTagTitle);
        final Integer _tmpTagId;
        if (_cursor.isNull(1)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getInt(1);
        }
        _item.setTagId(_tmpTagId);
        final Integer _tmpVideoId;
        if (_cursor.isNull(2)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getInt(2);
        }
        _item.setVideoId(_tmpVideoId);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(3)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(3);
        }
        _item.setCategoryId(_tmpCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the caller's query through the read path and returns the integer in the first column of
   * the first row, or 0 for an empty result, the same steps as executeRawCount. The statement is
   * not released here because the caller owns it.
   */
  @Override
  public int executeRawUpdate(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // A result with no rows returns 0, so a 0 from this method cannot be told apart from a first
      // column that holds 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fetches non-deleted tags by id with translated titles, ascending by id.
   */
  @Override
  public List<CmsTags> getTagsByIds(final List<Integer> ids, final String lang) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ct.*");
    _stringBuilder.append(", ");
    // Only title is translated; its single lang marker precedes the ids, so ids start at slot 2
    // and two ids give three arguments.
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), ct.title) AS title");
    _stringBuilder.append(" FROM cms_tags ct WHERE ct.id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // ORDER BY ct.id ASC sorts by tag id whatever the input order; an empty list gives IN () and
    // an empty result.
    _stringBuilder.append(") AND ct.deleted_at IS 0 ORDER BY ct.id ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final List<CmsTags> _result = new ArrayList<CmsTags>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CmsTags _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        _item_1 = new CmsTags(_tmpId,_tmpTitle,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Random series pick restricted to a certificate list, otherwise the same filters as
   * pickRandomSeries; returns null when nothing qualifies.
   */
  @Override
  public CmsSeries pickRandomSeriesByCertificate(final String lang,
      final List<String> certificates, final int maxAudios, final int minReleaseDate,
      final int minVote) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cs.*");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path");
    _stringBuilder.append(", ");
    _stringBuilder.append("COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos");
    _stringBuilder.append(" FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = ");
    _stringBuilder.append("?");
    // The certificate list follows all seven lang markers, so n certificates take slots 8 to 7 +
    // n.
    _stringBuilder.append(" WHERE cs.certificate IN (");
    final int _inputSize = certificates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // An empty certificate list makes IN () false for every series, so the method returns null
    // before the other filters matter.
    _stringBuilder.append(") AND cs.deleted_at IS 0 AND cs.release_date >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND CAST(COALESCE(cs.vote_average, 0) AS REAL) >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (cs.audios IS NOT NULL AND cs.audios != '' AND cs.audios != '[]' AND (LENGTH(cs.audios) - LENGTH(REPLACE(cs.audios, ',', ''))) < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) ORDER BY RANDOM() LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Eleven fixed markers plus one per certificate: two certificates give 13, with minReleaseDate
    // at 10, minVote at 11 and maxAudios at 12 and 13.
    final int _argCount = 11 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 4;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 5;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 6;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 7;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 8;
    for (String _item : certificates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, minReleaseDate);
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, minVote);
    _argIndex = 10 + _inputSize;
    _statement.bindLong(_argIndex, maxAudios);
    _argIndex = 11 + _inputSize;
    _statement.bindLong(_argIndex, maxAudios);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
      final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "create_by");
      final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "update_by");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_language");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_id");
      final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
      final int _cursorIndexOfCreators = CursorUtil.getColumnIndexOrThrow(_cursor, "creators");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final CmsSeries _result;
      // Null comes back when no series passes; otherwise the one random match is mapped like the
      // other series lookups.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpVideoPic;
        if (_cursor.isNull(_cursorIndexOfVideoPic)) {
          _tmpVideoPic = null;
        } else {
          _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
        }
        final Integer _tmpCreateBy;
        if (_cursor.isNull(_cursorIndexOfCreateBy)) {
          _tmpCreateBy = null;
        } else {
          _tmpCreateBy = _cursor.getInt(_cursorIndexOfCreateBy);
        }
        final Integer _tmpUpdateBy;
        if (_cursor.isNull(_cursorIndexOfUpdateBy)) {
          _tmpUpdateBy = null;
        } else {
          _tmpUpdateBy = _cursor.getInt(_cursorIndexOfUpdateBy);
        }
        final Integer _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpDeletedAt;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeletedAt = null;
        } else {
          _tmpDeletedAt = _cursor.getInt(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpVoteAverage;
        if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
          _tmpVoteAverage = null;
        } else {
          _tmpVoteAverage = _cursor.getString(_cursorIndexOfVoteAverage);
        }
        final String _tmpBackdropPath;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdropPath = null;
        } else {
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        final String _tmpOriginalLanguage;
        if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
          _tmpOriginalLanguage = null;
        } else {
          _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        final String _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          _tmpRuntime = _cursor.getString(_cursorIndexOfRuntime);
        }
        final String _tmpActors;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmpActors = null;
        } else {
          _tmpActors = _cursor.getString(_cursorIndexOfActors);
        }
        final String _tmpImdbId;
        if (_cursor.isNull(_cursorIndexOfImdbId)) {
          _tmpImdbId = null;
        } else {
          _tmpImdbId = _cursor.getString(_cursorIndexOfImdbId);
        }
        final String _tmpCertificate;
        if (_cursor.isNull(_cursorIndexOfCertificate)) {
          _tmpCertificate = null;
        } else {
          _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
        }
        final String _tmpCreators;
        if (_cursor.isNull(_cursorIndexOfCreators)) {
          _tmpCreators = null;
        } else {
          _tmpCreators = _cursor.getString(_cursorIndexOfCreators);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Integer _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpAudios;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmpAudios = null;
        } else {
          _tmpAudios = _cursor.getString(_cursorIndexOfAudios);
        }
        _result = new CmsSeries(_tmpId,_tmpTitle,_tmpVideoPic,_tmpCreateBy,_tmpUpdateBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSourceType,_tmpDescription,_tmpVoteAverage,_tmpBackdropPath,_tmpReleaseDate,_tmpOriginalLanguage,_tmpRegion,_tmpVideos,_tmpCertificate,_tmpRuntime,_tmpActors,_tmpImdbId,_tmpCreators,_tmpExtra,_tmpNetworkId,_tmpStatus,_tmpAudios);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
