/*
 * Checks for newer data and app builds, and applies database updates either as a chain of SQL diff
 * files or as a full database file replacement. checkDataUpdate reads the local version, loads the
 * diff list into diffConfigs and sets updating. So it must run before updateDataVersion(true)
 * walks that list. The diff path counts the rows of the whole chain, then downloads each zip,
 * extracts it and queues a DiffApplyTask on the single-thread executor. It then moves on to the
 * next source version until no config matches. The stored callback, updating flag, shared progress
 * counter and diffRowCount tie the asynchronous steps together.
 */
package com.syvenor.data.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.ExportVersionInfo;
import com.syvenor.data.db.entity.CmsVersion;
import com.syvenor.download.FileInfo;

import db.SdkManager;

import callback.DiffCallback;
import callback.UpdateCallback;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import store.DownloadStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

public class DataSyncManager implements DiffCallback {
	private static final String DIFF_TAG = "diffUpdate";
	/**
	 * Holds the source version of the diff being applied, so that checkDiffVersion resumes from it
	 * after an interruption; it is emptied once a file or the whole chain completes.
	 */
	private static final String KEY_DIFF_VERSION = "diff_version";
	/**
	 * File names are appended to this path by plain concatenation, so it must end with a
	 * separator.
	 */
	private final String DB_DIR_PATH;

	private final Gson gson = new Gson();
	private static volatile DataSyncManager instance;
	private final Context context;
	private final String databaseName;
	private final String dbFileName;
	private final String productId;
	private final SdkManager requestManager;
	/**
	 * Cached local data version; null or empty makes loadLocalVersion read it again from the
	 * database.
	 */
	private String dbVersion;

	private AppDatabase database;
	private UpdateCallback callback;
	/**
	 * Set by checkDataUpdate when it reports an update; while true, later checks report no update.
	 */
	private boolean updating = false;
	/**
	 * Sum of rows across the whole diff chain; it is computed only while zero and reset in
	 * onDiffFinished.
	 */
	private int diffRowCount = 0;
	/**
	 * Shared by every DiffApplyTask, so the percentage covers the whole chain and not a single
	 * file.
	 */
	private final AtomicInteger progress = new AtomicInteger();
	private List<DiffConfig> diffConfigs;
	private String currentVersion;
	/**
	 * A single worker runs diff tasks one at a time, in the order applyDiffFile queues them.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Shared by the full database download and the APK download to suppress repeated percentages.
	 */
	private int downloadProgress = 0;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());


	private DataSyncManager(Context context, String dbDirPath, String databaseName,String dbFileName, String productId, String currentVersion) {
		// Keeps the application context so the long-lived singleton holds no Activity.
		this.context = context.getApplicationContext();
		this.DB_DIR_PATH = dbDirPath;
		this.databaseName = databaseName;
		this.dbFileName = dbFileName;
		this.productId = productId;
		this.currentVersion = currentVersion;
		this.requestManager = SdkManager.getInstance(context);
	}

	/**
	 * Uses double-checked locking on the volatile field; the arguments take effect only on the
	 * first call, and later calls return the existing instance unchanged.
	 */
	public static DataSyncManager getInstance(Context context, String dbDirPath, String databaseName, String dbFileName, String productId, String currentVersion) {
		if (instance == null) {
			synchronized (DataSyncManager.class) {
				if (instance == null) {
					instance = new DataSyncManager(context, dbDirPath, databaseName,dbFileName, productId, currentVersion);
				}
			}
		}
		return instance;
	}
	void setDatabase(AppDatabase database) {
		this.database = database;
		// Clearing the cache makes the next loadLocalVersion query the newly set database.
		dbVersion = null;
	}

	/**
	 * 更新DB
	 *
	 * @param diffUpdate boolean 增量更新或全量更新
	 * @param callback   UpdateCallback 回调
	 */
	public String updateDataVersion(Boolean diffUpdate, UpdateCallback callback) {
		// The stored callback is the one every asynchronous path reports to, so a later call
		// replaces it for work still in flight.
		this.callback = callback;
		try {
			if (diffUpdate) {
				progress.set(0);
				String dbVersion = checkDiffVersion();
				updateDiff(dbVersion);
				// Returns at once; downloads and SQL application continue on other threads and
				// report through the callback.
				return BeanFactory.successResult("diff");
			} else {
				ExportVersionInfo cmsVersion = ConfigLoader.getVersionInfo(context, productId, DB_DIR_PATH);
				if (cmsVersion != null && cmsVersion.getDb() != null) {
					// 目标文件
					File targetFile = new File(DB_DIR_PATH + dbFileName);
					downloadProgress = 0;
					// The random task id links getDownloadUrl to the matching cancelDownload call
					// in each outcome.
					String taskId = UUID.randomUUID().toString();
					String downloadUrl = requestManager.getDownloadUrl(taskId, cmsVersion.getDb().getFile());
					ConfigLoader.startDownload(context, downloadUrl, targetFile,
							new HttpClient.HttpCallback() {
								@Override
								public void onSuccess(String response) {
									// 取消下载
									requestManager.cancelDownload(taskId);
									// Validation, closing and deletion are file and database work,
									// so they run on a new thread rather than on the download
									// callback.
									new Thread(() -> {
										try {
											// With an open database, the downloaded file must pass
											// both the file check and the table comparison before
											// the current database is closed and deleted; with no
											// open database it is deleted straight away.
											if(database != null && database.isOpen()) {
												// 验证下载的文件数据库是否与当前数据库一致
												boolean b = AppDatabase.validateDatabaseFile(targetFile);
												if (b) {
													boolean b1 = AppDatabase.validateAllTables(database, targetFile);
													if (b1) {
														// 关闭数据库
														database.close();
														// 删除当前数据库
														context.deleteDatabase(databaseName);
														updating = false;
														if (DataSyncManager.this.callback != null) {
															DataSyncManager.this.callback.onDataVersion("success");
														}
													} else {
														if (DataSyncManager.this.callback != null) {
															DataSyncManager.this.callback.onDataVersion("failed");
														}
													}
												} else {
													if (DataSyncManager.this.callback != null) {
														DataSyncManager.this.callback.onDataVersion("failed");
													}
												}
											} else {
												// 删除当前数据库
												context.deleteDatabase(databaseName);
												updating = false;
												if (DataSyncManager.this.callback != null) {
													DataSyncManager.this.callback.onDataVersion("success");
												}
											}
										} catch (Exception e) {
											AppLogger.debug("updateDataVersion failed: " + e.getMessage());
											if (DataSyncManager.this.callback != null) {
												DataSyncManager.this.callback.onUpdateFailed("updateDataVersion failed: " + e.getMessage());
											}
										}
									}).start();
								}

								@Override
								public void onFailure(Request request, Exception e) {
									// 取消下载
									requestManager.cancelDownload(taskId);
									updating = false;
									if (DataSyncManager.this.callback != null) {
										AppLogger.debug("updateDataVersion failed: " + e.getMessage());
										DataSyncManager.this.callback.onUpdateFailed("updateDataVersion failed: " + e.getMessage());
									}
								}

								@Override
								public void onProgress(int progress) {
									// Only a changed percentage is posted; for example 5, 5, 6
									// produces callbacks for 5 and 6.
									if (downloadProgress == progress) {
										// 只在百分比变化时回调
										return;
									}
									// The posted task reads the field when it runs on the main
									// thread, so it reports the latest value at that moment.
									downloadProgress = progress;
									// 在主线程执行回调
									mainHandler.post(() -> {
										if (DataSyncManager.this.callback != null) {
											DataSyncManager.this.callback.onDataVersion(downloadProgress);
										}
									});
								}
							});
				} else {
					return BeanFactory.errorResult("update data version failed: versionFromCos is null");
				}
			}
		} catch (Exception e) {
			AppLogger.debug("updateDataVersion failed: " + e.getMessage());
			// A thrown exception here is returned as a success result carrying false.
			return BeanFactory.successResult(false);
		}
		// The full-download path returns true as soon as the download is started.
		return BeanFactory.successResult(true);
	}

	/**
	 * 从指定版本开始增量更新
	 * @param dbVersion String 数据库版本号
	 */
	public void updateDiff(String dbVersion) {
		AppLogger.debugWithTag(DIFF_TAG, "updateDiff: " + dbVersion);
		// Drops the dots to compare versions as integers, for example "1.2.3" becomes 123.
		int curVer = Integer.parseInt(currentVersion.replace(".", ""));
		//计算diff文件的条数
		if (diffRowCount == 0) {
			String srcVer = dbVersion;
			for (int i = 0; i < diffConfigs.size(); i++) {
				int min = diffConfigs.get(i) == null ? 0 : Integer.parseInt(diffConfigs.get(i).getMinVer().replace(".", ""));
				if (diffConfigs.get(i).getSrcVer().equals(srcVer) && curVer >= min) {
					diffRowCount += diffConfigs.get(i).getRows();
					srcVer = diffConfigs.get(i).getDistVer();
				}
			}
		}
		// Chooses the first config starting at dbVersion; when none matches, the chain has reached
		// its last version and the recursion from applyDiffFile ends.
		DiffConfig diffConfig = Stream.of(diffConfigs).filter(cfg ->
				isSrcVersion(dbVersion, cfg))
				.findFirst().orElse(null);
		if (diffConfig == null) {
			return;
		}
		//当前APP版本低于增量要求的最低版本时需要更新APP
		int minVerCode = Integer.parseInt(diffConfig.getMinVer().replace(".", ""));
		// An app below the link's minimum version gets "updateApp" and no download; otherwise the
		// download runs on a new thread.
		if (curVer < minVerCode) {
			if (callback != null) {
				callback.onDataVersion("updateApp");
			}
			return;
		}
		// 启动线程
		new Thread(() -> startDownload(diffConfig)).start();
	}


	/**
	 * 更新APP版本
	 *
	 * @param downloadApk int 为1时下载完成后安装
	 * @param callback    UpdateCallback 回调
	 */
	public String updateVersionApp(int downloadApk, UpdateCallback callback) {
		try {
			ExportVersionInfo cmsVersion = ConfigLoader.getVersionInfo(context, productId, DB_DIR_PATH);
			if (cmsVersion != null && cmsVersion.getApp() != null) {
				downloadProgress = 0;
				String taskId = UUID.randomUUID().toString();
				String downloadUrl = requestManager.getDownloadUrl(taskId, cmsVersion.getApp().getFile());
				// 目标文件
				File targetFile = new File(DB_DIR_PATH + "latest.apk");
				ConfigLoader.startDownload(context, downloadUrl, targetFile,
						new HttpClient.HttpCallback() {
							@Override
							public void onSuccess(String response) {
								// 取消下载
								requestManager.cancelDownload(taskId);
								if (callback != null) {
									callback.onAppUpdateData(DB_DIR_PATH + "latest.apk");
								}
								if (downloadApk == 1 && callback != null) {
									callback.onInstall(DB_DIR_PATH + "latest.apk");
								}
							}

							@Override
							public void onFailure(Request request, Exception e) {
								// 取消下载
								requestManager.cancelDownload(taskId);
								if (callback != null) {
									callback.onUpdateFailed("updateAppVersion failed: " + e.toString());
								}
							}

							@Override
							public void onProgress(int progress) {
								if (downloadProgress == progress) {
									// 只在百分比变化时回调
									return;
								}
								downloadProgress = progress;
								// 在主线程执行回调
								mainHandler.post(() -> {
									if (callback != null) {
										callback.onAppUpdateData(downloadProgress);
									}
								});
							}
						});
			} else {
				return BeanFactory.errorResult("update version app failed: versionFromCos is null");
			}
		} catch (Exception e) {
			AppLogger.debug("updateVersionApp failed: " + e.getMessage());
			callback.onUpdateFailed("updateVersionApp failed: " + e.getMessage());
			return BeanFactory.errorResult("update version app failed: " + e.getMessage());
		}
		return BeanFactory.successResult(true);
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onDataVersion(progress);
		}
	}

	@Override
	public void onDiffFinished() {
		updating = false;
		diffRowCount = 0;
		AppLogger.debug("updateDiffFinish");
		// 清空diffVersion数据，重新设置更新情况
		ConfigLoader.saveString(context, KEY_DIFF_VERSION, "");
		if (callback != null) {
			callback.onDataVersion("success");
			callback = null;
		}
	}

	/**
	 * Applies one extracted SQL file. The shared counter and total let it report progress for the
	 * whole chain and recognise the final file.
	 */
	private static class DiffApplyTask implements Runnable {
		private final DiffConfig diffConfig;
		private final AtomicInteger processedCount;
		private final DiffCallback listener;
		private final int totalRows;
		private int lastPercent;
		private final Context context;
		private final AppDatabase database;

		public DiffApplyTask(Context context,AppDatabase database,AtomicInteger processedCount, int totalRows, DiffConfig diffConfig, DiffCallback listener) {
			this.database = database;
			this.context = context;
			this.totalRows = totalRows;
			this.diffConfig = diffConfig;
			this.processedCount = processedCount;
			this.listener = listener;
		}

		/**
		 * Runs each line as one statement. A failing statement is logged, counted in failCount and
		 * skipped, and the rest still run. The percentage is processed × 100 / totalRows; for
		 * example, 7 of 15 gives 46. A totalRows of 0 makes the division throw, and the empty
		 * catch ends the loop.
		 */
		private void applySqlFile(AtomicInteger failCount ) {
			try {
				// 逐行执行sql
				FileInputStream fis = new FileInputStream(diffConfig.getLocalPath());
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				String sql;
				while ((sql = reader.readLine()) != null) {
					try {
						SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql);
						database.getDao().executeRawUpdate(query);
					} catch (Exception e) {
						AppLogger.debugWithTag(DIFF_TAG, "updateDB failed: " + e.getMessage() + " sql: " + sql);
						failCount.getAndIncrement();
					}
					processedCount.getAndIncrement();
					int currentProcessed = processedCount.get();
					if (listener != null) {
						int percent = currentProcessed * 100 / totalRows;
						if (lastPercent != percent) {
							lastPercent = percent;
							listener.onProgress(percent);
						}
					}
				}
				fis.close();
			} catch (Exception e) {
			}
		}
		/**
		 * Saves the source version before applying and clears it afterwards, so an interruption
		 * leaves a version to resume from. The whole file runs in one transaction. onDiffFinished
		 * fires only when the shared count reaches the chain total, so only after the last file.
		 * The extracted SQL file and the zip are then deleted.
		 */
		public void applyDiff() {
			synchronized (this) {
				try {
					//同步diffVersion
					ConfigLoader.saveString(context, KEY_DIFF_VERSION, diffConfig.getSrcVer());
					long start = System.currentTimeMillis();
					AtomicInteger failCount = new AtomicInteger();
					database.runInTransaction(() -> {
						applySqlFile(failCount);
					});
					AppLogger.debugWithTag(DIFF_TAG, "updateDB: " + diffConfig.getSrcVer() + "  to " + diffConfig.getDistVer() +
							"  sql count: " + diffConfig.getRows() + "  fail count: " + failCount.get() + "  success count: " + (diffConfig.getRows() - failCount.get()) + "  duration: " + (System.currentTimeMillis() - start) + "ms");
					ConfigLoader.saveString(context, KEY_DIFF_VERSION, "");
					// 通知完成
					if (processedCount.get() == totalRows && listener != null) {
						listener.onDiffFinished();
					}
					File file = new File(diffConfig.getLocalPath());
					file.delete();
					File zipFile = new File(diffConfig.getZipPath());
					zipFile.delete();
				} catch (Exception e) {
					AppLogger.debug("downloadDiffFile failed: " + e.getMessage());
				}
			}
		}
		@Override
		public void run() {
			applyDiff();
		}
	}
	private static boolean isSrcVersion(String dbVersion, DiffConfig diffConfig) {
		return diffConfig.getSrcVer().equals(dbVersion);
	}

	private void startDownload(DiffConfig diffConfig) {
		downloadDiff(diffConfig);
	}

	/**
	 * 下载增量文件
	 *
	 * @param diffConfig 增量文件信息
	 */
	private void downloadDiff(DiffConfig diffConfig) {
		try {
			// Despite its name this is the local zip path, built as diff_<src>_<dist>.zip in the
			// database directory.
			String url = DB_DIR_PATH + "diff_" + diffConfig.getSrcVer() + "_" + diffConfig.getDistVer() + ".zip";
			File file = new File(url);
			FileInfo fileInfo = DownloadStore.getInstance(context).getFileInfo(url);
			// 如果文件存在并且有数据，且下载信息为空，不重新下载
			if (file.exists() && file.length() > 0 && fileInfo == null) {
				applyDiffFile(diffConfig, file);
				return;
			}
			String taskId = UUID.randomUUID().toString();
			String downloadUrl = requestManager.getDownloadUrl(taskId, diffConfig.getUrl());
			ConfigLoader.startDownload(context, downloadUrl,
					file,
					new HttpClient.HttpCallback() {
						@Override
						public void onSuccess(String response) {
							// 取消下载
							requestManager.cancelDownload(taskId);
							applyDiffFile(diffConfig, file);
						}

						@Override
						public void onFailure(Request request, Exception e) {
							// 取消下载
							requestManager.cancelDownload(taskId);
							// A failed diff download only resets updating; no callback is made.
							updating = false;

						}

						@Override
						public void onProgress(int progress) {
						}
					});

		} catch (Exception e) {
			updating = false;
		}
	}

	/**
	 * 执行增量文件中的sql更新数据库
	 *
	 * @param diffConfig 增量文件信息
	 * @param file       增量文件
	 */
	private void applyDiffFile(DiffConfig diffConfig, File file) {
		// Opens the password-protected zip and checks every entry name with isInsideDir before
		// anything is extracted. It extracts only if the first entry's file is not already present
		// and uses that first entry as the SQL file. It queues the task, then continues the chain
		// from the target version.
		try {
			ZipFile zip = new ZipFile(file);
			zip.setPassword(PasswordProvider.get().toCharArray());
			List<?> fileHeaders = zip.getFileHeaders();
			if (fileHeaders != null && !fileHeaders.isEmpty()) {
				diffConfig.setZipPath(zip.getFile().getAbsolutePath());
				for (Object header : fileHeaders) {
					String entryName = ((FileHeader) header).getFileName();
					if (!isInsideDir(DB_DIR_PATH, entryName)) {
						zip.close();
						throw new IOException("Zip entry outside target directory: " + entryName);
					}
				}
				// 判断是否存在解压文件，在压缩包内获取到文件名
				String name = ((FileHeader) fileHeaders.get(0)).getFileName();
				if (!new File(DB_DIR_PATH + name).exists()) {
					zip.extractAll(DB_DIR_PATH);
				}
				// Records the zip and SQL paths on the config so the task can delete both after
				// applying.
				diffConfig.setLocalPath(DB_DIR_PATH + ((FileHeader) fileHeaders.get(0)).getFileName());
				//添加更新进程
				DiffApplyTask task = new DiffApplyTask(context, database, progress, diffRowCount, diffConfig, this);
				executor.execute(task);
			}
			// The next link is downloaded while this task may still be queued. Each zip is queued
			// only after the previous one, so the SQL still runs in chain order.
			zip.close();
			// 开始更新
			updateDiff(diffConfig.getDistVer());
		} catch (Exception e) {
			updating = false;
			AppLogger.debug("addExecute failed: " + e.getMessage());
			if (callback != null) {
				callback.onUpdateFailed("updateDataVersion failed: " + e.getMessage());
			}
		}
	}

	/**
	 * Compares canonical paths with a trailing separator, so "../x" resolves outside and fails,
	 * and a sibling such as "db2" does not pass as "db". A null or empty dir means the current
	 * directory.
	 */
	private static boolean isInsideDir(String dir, String name) throws IOException {
		File base = new File(dir == null || dir.isEmpty() ? "." : dir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.getPath().startsWith(prefix);
	}

	private void loadLocalVersion() {
		// Queries only when nothing is cached. A closed database or no version row leaves an empty
		// string, which makes the next call query again.
		if (dbVersion == null || dbVersion.isEmpty()) {
			if (database.isOpen()) {
				CmsVersion dbVersion = database.getDao().getLatestVersion();
				if (dbVersion != null) {
					this.dbVersion = dbVersion.getVersion();
					return;
				}
			}
			this.dbVersion = "";
		}
	}
	private boolean matchesLocalVersion(DiffConfig diffConfig) {
		return diffConfig.getSrcVer().equals(dbVersion);
	}
	private List<DiffConfig> getDiffConfigs() {
		try {
			String rsp = ConfigLoader.fetchConfig(context, productId, DB_DIR_PATH, ConfigLoader.diffType);
			// Parses the JSON list with a TypeToken; an empty response or any exception yields an
			// empty list.
			return (rsp != null && !rsp.isEmpty())
					? gson.fromJson(rsp, new TypeToken<List<DiffConfig>>() {
			}.getType()) : new ArrayList<>();
		} catch (Exception e) {
			AppLogger.debug("getDiffConfigBeans failed: " + e.getMessage());
			return new ArrayList<>();
		}
	}

	private String checkDiffVersion() {
		// A stored in-progress version takes precedence over the database. Otherwise the local
		// version is used only if some diff starts from it, and an empty string is returned when
		// none does.
		String diffVersion = ConfigLoader.getStoredString(context, KEY_DIFF_VERSION);
		if (!diffVersion.isEmpty()) {
			AppLogger.debug("getSPVersion: " + diffVersion);
			return diffVersion;
		}

		loadLocalVersion();
		boolean updateDiffFile = Stream.of(diffConfigs).anyMatch(diffConfig -> matchesSrcVersion(dbVersion, diffConfig));
		AppLogger.debug("checkVersionUpdate: " + dbVersion + " isDiffUpdate: " + updateDiffFile);
		return updateDiffFile ? dbVersion : "";
	}

	private static boolean matchesSrcVersion(String dbVersion, DiffConfig diffConfig) {
		return diffConfig.getSrcVer().equals(dbVersion);
	}

	/**
	 * 检查APP版本更新
	 *
	 * @param params    String 参数
	 * @param productId String 产品ID
	 */
	public String checkAppUpdate(String params, String productId) {
		try {
			ParamStruct param = gson.fromJson(params, ParamStruct.class);
			String currentVersion = param.getCurVersion();
			ExportVersionInfo versionInfo = ConfigLoader.getVersionInfo(context, productId, DB_DIR_PATH);
			boolean update = false;
			String version = "";
			boolean forceUpdate = false;
			String release = "";
			String minVersion = "";
			if (versionInfo != null && versionInfo.getApp() != null) {
				if (!versionInfo.getApp().getVersion().equals(currentVersion)) {
					version = versionInfo.getApp().getVersion();
					update = true;
					release = versionInfo.getApp().getRelease();
					forceUpdate = (versionInfo.getApp().getForceUpdate() == 1);
					minVersion = versionInfo.getApp().getMinVersion();
				}
			}
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("update", update);
			resultMap.put("newVersion", version);
			resultMap.put("forceUpdate", forceUpdate);
			resultMap.put("minVersion", minVersion);
			resultMap.put("msg", release);
			return BeanFactory.successResult(resultMap);
		} catch (Exception e) {
			return BeanFactory.errorResult("check version app update failed: " + e.getMessage());
		}
	}


	/**
	 * 仅检查数据库更新
	 *
	 * @return String 返回结果
	 */
	public String checkDataUpdate() {
		try {
			ExportVersionInfo versionInfo = ConfigLoader.getVersionInfo(context, productId, DB_DIR_PATH);

			loadLocalVersion();
			boolean update = false;
			boolean isDiffUpdate = false;
			String version = "";
			String release = "";
			String minVersion = "";
			if (versionInfo == null || versionInfo.getDb() == null) {
				update = false;
			} else if (!versionInfo.getDb().getVersion().equals(this.dbVersion) && !updating) {
				if (!dbVersion.isEmpty()) {
					diffConfigs = getDiffConfigs();
					isDiffUpdate = Stream.of(diffConfigs).anyMatch(this::matchesLocalVersion);
				}
				update = true;
				version = versionInfo.getDb().getVersion();
				release = versionInfo.getDb().getRelease();
				minVersion = versionInfo.getDb().getMinVersion();
				// Marks an update in progress, so repeated checks report false until a finish or
				// failure path resets the flag.
				updating = true;
			}
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("update", update);
			resultMap.put("newVersion", version);
			resultMap.put("msg", release);
			resultMap.put("isDiffUpdate", isDiffUpdate);
			resultMap.put("minVersion", minVersion);
			return BeanFactory.successResult(resultMap);
		} catch (Exception e) {
			AppLogger.debug("checkVersionUpdate failed: " + e.getMessage());
			return BeanFactory.errorResult("check version update failed" + e.getMessage());
		}
	}

}
