/*
 * Holds references to the index screen's views and attaches the inherited listeners to its
 * buttons. All fields start null and must be assigned before initEvent runs; a null button throws
 * inside initEvent, which is caught and printed, and the buttons after it stay without listeners.
 * showWelcome and the next-stage handling in the subclass switch between two mutually exclusive
 * panels.
 */
package cn.solleno.goblinTD;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class IndexActivity_UI extends IndexActivity_Event {

	// 定位
	public Button button_startGame = null;
	public Button button_nextstage = null;
	public Button button_Openfeint = null;

	public Button button_challenge = null;
	public Button button_Record = null;
	public Button button_Return2menu = null;

	public Button button_settings = null;

	public TextView tv_index_ver = null;

	public Button button_index_hideChallengeMapPanl = null;

	// 熊熊烈火
	public ImageView iv_index_fire = null;
	public ImageView iv_index_fire_stage = null;

	public Button button_verinfo = null;

	public Button button_index_feedback = null;

	public RelativeLayout ll_index_welcome = null;
	public RelativeLayout ll_index_nextstage = null;

	// 消耗的银币
	public TextView txt_Statistics;

	// 兵营
	public TextView magic_tower;
	public TextView turret_tower;
	public TextView arrow_tower;
	public TextView blade_tower;
	public TextView machine_tower;



	public TextView tower_gem_frie;
	public TextView tower_gem_wind;
	public TextView tower_gem_mine;
	public TextView tower_gem_poison;

	/**
	 * Created when the activity object is built, which puts it on the main thread; background work
	 * in the subclass and in IndexUIFunc posts UI updates through it.
	 */
	public Handler mHandler = new Handler();

	/**
	 * 初始化监听对象
	 */
	protected void initEvent() {
		try {
			// 点击反馈
			this.button_index_feedback.setOnClickListener(feedbackClickListener);

			// 开始游戏
			this.button_startGame.setOnClickListener(startGameClickListener);

			// 进入挑战任务场景
			this.button_challenge.setOnClickListener(challengeGameClickListener);
			
			// 注册玩家排行按钮事件
			this.button_Record.setOnClickListener(playerRanksClickListener);

			// 下一回合按钮
			this.button_nextstage.setOnClickListener(startGameClickListener);
			
			// 返回主菜单按钮
			this.button_Return2menu.setOnClickListener(new View.OnClickListener() {
				// Only switches panels back to the welcome view and does not start a new activity.
				public void onClick(View v) {
					IndexActivity_UI.this.showWelcome();

				}
			});

			// 点击版本信息
			this.button_verinfo.setOnClickListener(verInfoClickListener);

			this.button_settings.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(IndexActivity_UI.this, SettingsActivity.class);
					IndexActivity_UI.this.startActivity(intent);
				}
			});

			// 点击openfeint
			this.button_Openfeint.setOnClickListener(palClickListener);

		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	/**
	 * 显示游戏选择页面
	 */
	protected void showWelcome() {
		// The two panels are exclusive: this shows welcome and hides next-stage.
		this.ll_index_welcome.setVisibility(View.VISIBLE);
		this.ll_index_nextstage.setVisibility(View.GONE);
	}
}
