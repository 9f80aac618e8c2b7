/*
 * Builds the widget's network-backed services and formats two status strings. Construction
 * resolves the server address, fetches a properties file from the server, then creates the
 * configuration, clock and time-block services and reads cycle, wave interval and wave cap.
 * GetWaves advances the stored wave count from the clock, and GetMenyTime shows the time left in
 * the trade period. Both, like isNetWork, rerun NetInit while service_Clock is null, so a failed
 * startup is retried lazily.
 */
package cn.solleno.goblinTD.widget;

import android.content.Context;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.elromex.notice.IpSteering;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;

/**
 * 保存从服务器获取的一些配置参数
 * 
 */
public class WidgetServiceConf {
	private static final String LES = "LES";
	/**
	 * GetMenyTime passes a third argument, s, which this two-field pattern ignores.
	 */
	private String st = "%02dh:%02dm";
	private int hour = 0;
	private int min = 0;
	private int s = 0;
	private Date date = new Date();
	private long currTime = 0; // 与服务器同步的GMT时间

	public long remainderTime; // 剩余时间
	public int cycle; // 市场交易周期
	private long dTime = 0;
	private int topWaves = 0; // 等于后台配置表中的topWaves
	private int waves = 0;

	/**
	 * 用于 读取服务器配置参数
	 */
	public Service_Amf service_Amf = null;
	private String serverIP = null; // server address, from the server map
	public Service_Conf service_Conf = null;
	public Service_Clock service_Clock = null;

	/**
	 * 时间块处理
	 */
	public Service_TimeBlock service_TimeBlock = null;
	public Context context;
	public WidgetInfo widgetInfo = null;
	public Vo_Period vo_Period = new Vo_Period();

	public WidgetServiceConf(Context context, WidgetInfo widgetInfo) {
			this.context = context;
			this.widgetInfo=widgetInfo;
			Init();
	}

	/**
	 * Network failures are swallowed here and leave service_Clock null, so each later getter
	 * retries NetInit.
	 */
	private void Init() {
		try {
			// The service URLs take the server address from the server map, as the game's own
			// services format them.
			IpSteering ipSteering = new IpSteering(context.getString(R.string.ServerMap_URL),
					context.getString(R.string.ServerMap_Local));
			ipSteering.load(context);
			serverIP = ipSteering.getServerURL();
			service_Amf = IndexUIFunc.getAmfService(serverIP, context);
			NetInit();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * The steps depend on each other in order. service_Conf needs the downloaded properties and
	 * the AMF service, the clock reads service_Conf, and UpdateRemove and the period reset need
	 * both.
	 */
	public void NetInit() throws MalformedURLException, IOException {
		// 从服务器上获取配置文件
		InputStream inputStream = new URL(
				String.format(context.getString(R.string.cf_URL), serverIP))
				.openStream();
		Properties properties_cf = new Properties();
		properties_cf.load(inputStream);
		inputStream.close();
		

		// 读取服务器配置参数
		service_Conf = new Service_Conf(context, service_Amf, properties_cf);
		/**
		 * 时钟服务处理
		 */
		service_Clock = new Service_Clock(service_Conf,context,
				300);
		service_Clock.startClock();

		// 时间块处理
		service_TimeBlock = new Service_TimeBlock();
		UpdateRemove();
		try {
			// If resetting from the saved GetMeneyTime throws, the period starts from the current
			// clock time instead.
			vo_Period.reset(widgetInfo.GetMeneyTime, cycle);
		} catch (Exception e) {
			vo_Period.reset(service_Clock.getClockGmtTime(), cycle);
		}
	}
	/**
	 * A first call may block on the network fetch in NetInit. After that it returns true as long
	 * as the clock exists.
	 */
	public boolean isNetWork() {
		try {
			if (service_Clock == null) {
				NetInit();
			}
		} catch (MalformedURLException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	public void UpdateRemove() { // 更新交易周期及波次参数
		try {
			// A failing lookup skips the rest of the block and leaves those fields unchanged,
			// which means zero on the first run.
			cycle = (int) service_Conf
					.getParams(context, "MFF", "1", "1", "cycle");
			dTime = (long) service_Conf.getParams(context, LES, "2", "2",
					"dTime");
			topWaves = (int) service_Conf.getParams(context, LES, "2", "6",
					"topWaves");
		} catch (Exception e) {
		}
	}

	public String GetWaves() {
		String msg = String.format(context.getString(R.string.widget_wave),
				context.getString(R.string.widget_error));
		try {
			if (service_Clock == null) {
				NetInit();
			}
			currTime = service_Clock.getClockGmtTime();
			// Counts whole intervals since the last wave: with dTime 60000 and 150000 ms elapsed,
			// waves is 2. A dTime of 0 throws ArithmeticException, which the catch turns into the
			// error message.
			waves = (int) ((currTime - widgetInfo.StageLastAppearTime) / dTime);
			widgetInfo.StageWave += waves;
			// The count is capped at topWaves, but StageLastAppearTime still advances by every
			// elapsed interval, so waves past the cap are not banked.
			widgetInfo.StageWave = widgetInfo.StageWave > topWaves ?

			topWaves : widgetInfo.StageWave;
			// Moving by whole intervals keeps the remainder. In the example above the anchor moves
			// 120000 ms, leaving 30000 ms toward the next wave.
			widgetInfo.StageLastAppearTime += dTime * waves;
			widgetInfo.StageWillAppearTime = widgetInfo.StageLastAppearTime
					+ dTime;
			msg = String.format(context.getString(R.string.widget_wave),
					Integer.toString(widgetInfo.StageWave));
		} catch (Exception e) {
		}

		return msg;
	}

	public String GetMenyTime() {

		String msg = String.format(context.getString(R.string.widget_maoyi),
				context.getString(R.string.widget_error));
		try {
			if (service_Clock == null) {
				NetInit();
			}
			if (vo_Period.isOverTime(service_Clock.getClockGmtTime())) {
				msg = String.format(context.getString(R.string.widget_maoyi), "0");
			} else {
				remainderTime = vo_Period.remainderTime(service_Clock
						.getClockGmtTime());
				// 设置时间
				date.setTime(remainderTime);
				// Hours come from integer division of the total milliseconds and can exceed 23;
				// 90,000,000 ms gives 25.
				hour = (int) (remainderTime / 3600000);
				min = date.getMinutes();
				msg = String.format(st, hour, min, s);
				msg = String.format(context.getString(R.string.widget_maoyi), msg);
			}
		} catch (Exception e) {
			
		}
		return msg;
	}
	
	/**
	 * Does nothing if NetInit never got as far as creating the clock.
	 */
	public void stopClock(){
		if (service_Clock != null) {
			service_Clock.stop();
		}
	}

}
