/*
 * Static helpers for the index screen. They store the login type in default shared preferences,
 * probe free memory with a large bitmap, toggle the area-select panel, and download map images in
 * bulk over WiFi. Rank lookups from three sources (the binding service over AMF, OpenFeint, and
 * the cn.obvorix.api leaderboard) all end in addAndReflushFullResult, which formats a message and
 * adds it to the open full-result dialog. Shared state lives in the static Log_Type and in the
 * currDialog and currPanl statics of the UI classes. Several helpers cast the Context to
 * IndexActivity to use its mHandler, so they need that activity.
 */
package cn.solleno.goblinTD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_PlayerRank;
import cn.solleno.goblinTD.ui.subassembly.US_Index_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.US_LB_FullResult_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_FullResult;
import cn.solleno.goblinTD.vo.Vo_RankResult;
import cn.solleno.goblinTD.vo.Vo_UserLB;
import cn.elromex.common.Net_Util;
import cn.elromex.common.R_Util;
import cn.elromex.common.io.FileCommon;
import cn.elromex.common.thread.IActionInAsynchronous;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.raldaNia.IOnLogin;

import java.io.File;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class IndexUIFunc {

	/**
	 * Preference key under which the login type int is stored.
	 */
	public static final String _log_KEY = "lk";

	/**
	 * Login type codes; -1 means none and is also what loadCurrlogType returns when nothing is
	 * saved.
	 */
	public static final int _Null_KEY = -1;
	public static final int _OF_KEY = 1;
	public static final int _The9_KEY = 2;
	public static final int _Binding_KEY = 3;

	/**
	 * Process-wide static; saveCurrlogType writes whatever it holds at the time, so it must be set
	 * before saving.
	 */
	public static int Log_Type = _Null_KEY;

	/**
	 * 缓存当前登陆方式
	 * 
	 * @param context
	 */
	public static void saveCurrlogType(Context context) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor SharedV = setting.edit();
		SharedV.putInt(_log_KEY, Log_Type);
		// commit writes synchronously on the calling thread.
		SharedV.commit();
	}

	/**
	 * 读取已缓存的登陆方式
	 * 
	 * @param context
	 * @return
	 */
	public static int loadCurrlogType(Context context) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);

		return setting.getInt(_log_KEY, _Null_KEY);
	}

	/**
	 * 尝试创建一张大图以检查内存是否足够，不足时提示并退出游戏。
	 * 
	 * @param context 上下文对象
	 * @return
	 */
	public static boolean checkOutOfMemoryError(Context context) {
		boolean isOutOfError = false;
		Bitmap bmp = null;
		try {
			// 1152 × 1152 pixels × 4 bytes for ARGB_8888 = 5,308,416 bytes, about 5 MB. It is
			// recycled right away, so the probe only tests whether the allocation succeeds.
			bmp = Bitmap.createBitmap(1152, 1152, Bitmap.Config.ARGB_8888);

			if (bmp != null) {
				bmp.recycle();
			}

		} catch (OutOfMemoryError error) {
            error.printStackTrace();
			isOutOfError = true;

			if (bmp != null) {
				bmp.recycle();
			}

		}

		// Returns true on failure; the dialog's only button exits the process.
		if (isOutOfError) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.dialog_text_memory);
			builder.setTitle(R.string.app_name);
			builder.setPositiveButton(R.string.index_button_exit, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);

				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();

		}

		return isOutOfError;
	}

	/**
	 * 进入选择/完成选择，不同引擎
	 */
	public static void selectArea(IOnLogin OnLogin, boolean isDone, boolean isBinding, Context context, Context appContext) {

		// Works as a toggle: if the panel is open, a call only closes it and ignores the other
		// arguments. Otherwise the Context must be an Activity to create the panel.
		if (US_Index_AreaSelect.currPanl != null) {
			US_Index_AreaSelect.currPanl.dismiss();
		} else {
			US_Index_AreaSelect.create((Activity) context, new ADL_Indexl_AreaSelect(context, isDone, isBinding, OnLogin));
		}
	}

	/**
	 * 询问是否要下载地图，然后再进行相关执行动作 。 isOKSelect执行下载地图
	 */
	public static void checkAndDlMaps(final String ip, final Context context, final ProgressDialog progressDialog) {

		// The URL template is formatted with ip and the map index, and the cache file template
		// with the index alone.
		final String url = context.getString(R.string.map_bitmap_url_template);
		final String cachePatch = context.getString(R.string.map_bitmap_cache);
		FileCommon.mkDir(cachePatch);
		final String cacheFile = new StringBuilder(cachePatch).append(context.getString(R.string.map_bitmap_cache_fileName)).toString();

		// The cast happens on every call, even when no download starts, so any Context other than
		// IndexActivity fails here.
		final IndexActivity activity = (IndexActivity) context;

		final Runnable runnable = new Runnable() {
			public void run() {
				try {

					// Covers maps 1 to 45 inclusive; a failed map is logged and the loop moves on.
					// For example, i = 7 downloads String.format(url, ip, 7) into
					// String.format(cacheFile, 7).
					for (int i = 1; i <= 45; i++) {

						// 手动提升为不可变
						final int level = i;
						try {

							final String tmpString = String.format(url, ip, i);

							final String tmpCache = String.format(cacheFile, i);

							// 每次都下载覆盖
							Net_Util.dlFile(new URL(tmpString), tmpCache, new Observer() {

								// Each time Net_Util notifies this observer, the message is
								// rebuilt with the map number and posted to the main thread.
								public void update(Observable observable, Object data) {
									if (progressDialog != null) {

										// 修改提示文字
										final String mess = String.format(context.getString(R.string.dialog_text_dlMapsing), level);

										activity.mHandler.post(new Runnable() {

											@Override
											public void run() {
												progressDialog.setMessage(mess);
											}
										});

									}

								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// 总是要释放下！
				progressDialog.dismiss();
			}
		};

		// 只在WiFi下才进行下载地图
		if (Net_Util.isWifi(context)) {

			// 缓存地图不足45张时才询问下载
			if (getCacheMapCount(context) < 45) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.dialog_text_dlMapsContext);
				builder.setTitle(R.string.dialog_text_dlMapsTitle);
				builder.setPositiveButton(R.string.dialog_text_ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// 显示等待框
						progressDialog.setTitle(R.string.dialog_text_saveing);
						// The dialog is shown on the UI thread before the worker starts; the
						// worker dismisses it once all 45 maps have been tried.
						progressDialog.setCancelable(false);
						progressDialog.show();

						Thread thread = new Thread(runnable);
						thread.start();
					}
				});
				builder.setNegativeButton(R.string.dialog_text_cancel, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

				AlertDialog tipsdialog = builder.create();
				tipsdialog.show();

			}

		}

	}

	/**
	 * 检测当前应用是缓存目录的地图数量.
	 * 
	 * @param context
	 * @return 缓存目录中的文件数，低于45张需要补下载
	 */
	private static int getCacheMapCount(Context context) {
		String path = context.getString(R.string.map_bitmap_cache);
		File mapChache = new File(path);
		// Counts every entry in the cache directory, so files other than maps also count toward
		// the 45.
		int count = mapChache.list().length;
		return count;
	}

	/**
	 * 根据绑定账号，获取最新的分数。
	 * 
	 * @param url 调用中心地址,多url复用
	 * @param mapId 当前地图，强转类型
	 * @param mapLevel 显示的地图页面，因为用户有可能已经一直停留下当前页面，所以要保证原输入因素
	 */
	public static void getBindingUserScore(String url, final int mapId, final int mapLevel, final Context context) {

		// url is only the host part, which getAmfService inserts into each endpoint template.
		final Service_Amf service_Amf = getAmfService(url, context);

		// 获取service
		ST_Social_Binding service = new ST_Social_Binding(service_Amf);

		// 获取当前玩家的排名,并修改，展示
		service.getLBByUserIdAndmapId(Service_Player.creatPlayerUID(context), Integer.toString(mapId), new IActionInAsynchronous.IOnDone<Vo_UserLB>() {

			@Override
			public void onDone(final Vo_UserLB userLB) {
				// 并发回调，考虑线程安全
				final IndexActivity activity = (IndexActivity) context;

				// The callback may arrive off the UI thread, so the dialog update is posted to the
				// activity handler.
				activity.mHandler.post(new Runnable() {

					@Override
					public void run() {
						// A null result is passed as rank -1, which addAndReflushFullResult shows
						// as not ranked.
						if (userLB != null) {
							// 请求用户的排名
							IndexUIFunc.addAndReflushFullResult(context, userLB.ranking, mapLevel);
						} else {
							// 请求用户的排名,通知没有进入排行
							IndexUIFunc.addAndReflushFullResult(context, -1, mapLevel);

						}

					}
				});
			}

			@Override
			public void onFail(Exception e) {

			}
		});
	}

	/**
	 * 获取指定的AMF服务实例
	 * 
	 * @param url 要连接的AMF IP,是在所有URL之前的。
	 * @return
	 */
	public static Service_Amf getAmfService(String url, Context context) {
		// All five endpoint URLs are built from the same host, each with its own string template.
		String amf_url = String.format(context.getString(R.string.amf_URL), url);
		String service_url = String.format(context.getString(R.string.service_URL), url);
		String currency_url = String.format(context.getString(R.string.currency_URL), url);
		String auction_url = String.format(context.getString(R.string.auction_URL), url);

		String paypalPropertiesServlet_url = String.format(context.getString(R.string.paypalPropertiesServlet_URL), url);

		// 获取Amf服务
		Service_Amf service_Amf = new Service_Amf(amf_url, service_url, currency_url, auction_url, paypalPropertiesServlet_url);
		return service_Amf;
	}

	/**
	 * 根据OpenFeint账号,获取最新的分数。
	 * 
	 * @param mapId 当前地图
	 * @param mapLevel 显示的地图页面，因为用户有可能已经一直停留下当前页面，所以要保证原输入因素
	 * @param context
	 */
	public static void getOFUserScore(final int mapId, final int mapLevel, final Context context) {

		// 读取地图排行榜
		Leaderboard maps = new Leaderboard(Integer.toString(mapId));
		// Unlike the binding path, the callback calls addAndReflushFullResult directly without
		// posting to a handler; a null score becomes -1.
		maps.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {

			@Override
			public void onSuccess(Score score) {
				if (score != null) {

					// 请求用户的排名
					IndexUIFunc.addAndReflushFullResult(context, score.rank, mapLevel);
				} else {
					// 通知没有进入排行
					IndexUIFunc.addAndReflushFullResult(context, -1, mapLevel);
				}
			}
		});
	}

	/**
	 * 
	 * 根据The9账号,获取最新的分数。
	 * 
	 * @param mapId 当前地图
	 * @param mapLevel 显示的地图页面，因为用户有可能已经一直停留下当前页面，所以要保证原输入因素
	 * @param context
	 */
	public static void getThe9UserScore(final int mapId, final int mapLevel, final Context context) {

		// 使用The9版本的排行榜接口
		cn.obvorix.api.resource.Leaderboard maps = new cn.obvorix.api.resource.Leaderboard(Integer.toString(mapId));
		// Same flow as getOFUserScore, but through the cn.obvorix.api leaderboard classes.
		maps.getUserScore(cn.obvorix.api.OpenFeint.getCurrentUser(), new cn.obvorix.api.resource.Leaderboard.GetUserScoreCB() {

			@Override
			public void onSuccess(cn.obvorix.api.resource.Score score) {
				if (score != null) {

					// 请求用户的排名
					addAndReflushFullResult(context, score.rank, mapLevel);
				} else {
					// 通知没有进入排行
					addAndReflushFullResult(context, -1, mapLevel);
				}
			}
		});
	}

	/**
	 * 向用户详细排名结果对话框追加结果
	 * 
	 * @param context
	 * @param rankings 当前排名值
	 * @param mapLevel 地图等级
	 */
	public static void addAndReflushFullResult(Context context, int rankings, int mapLevel) {
		String messa;
		// The title string is looked up by resource name, for example mapLevel 3 gives
		// "map_3_name".
		String title = context.getString(R_Util.getR_IntValueByClassName(String.format("map_%s_name", mapLevel), "string", context.getPackageName()));
		// 获取当前排名的排名文字对象
		Service_PlayerRank service_PlayerRank = new Service_PlayerRank(context);

		// Only ranks above 0 count as ranked, so 0 and -1 both give the not-ranked message. For
		// example, rank 12 fills lb1 with the title, 12 and the name for getRankID(12).
		if (rankings > 0) { // 存在排名，显示用户的排行
			messa = context.getString(R.string.chall_show_lb_lb1);
			messa = String.format(messa, title, rankings, service_PlayerRank.getRankName(service_PlayerRank.getRankID(rankings)));
		} else {
			// 没有进入排名
			messa = context.getString(R.string.chall_show_lb_lb2);
			messa = String.format(messa, title);
		}

		// 创建附加结果
		Vo_RankResult result = new Vo_RankResult(title, messa, rankings, 0L);

		// 对话框已打开时才更新
		if (US_LB_FullResult_Dialog.currDialog != null) {
			// 允许更新
			ADL_LB_FullResult adl = (ADL_LB_FullResult) US_LB_FullResult_Dialog.currDialog.getAsynchronousDialogListener();
			adl.addAndReflush(result);

		}
	}
}
