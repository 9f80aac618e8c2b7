/*
 * Fills a horizontal bar of buff buttons: one for the current time block and one per hero.
 * updateOverallBuff clears the layout and then adds the buttons. Every view change is posted to
 * UI_Mutual's mHandler, so the clear runs before the new buttons are added. Each button carries a
 * message that is toasted when it is tapped. The layout comes from the UI's dialog listener and
 * may be fetched lazily.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UM_UserInterface;
import cn.solleno.goblinTD.ui.widget.Button_Message;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;
import java.util.List;

/**
 * 显示hero和time buff
 *
 */
public class US_OverallBuff {
	
	private UM_UserInterface um_UserInterface ;
	
	private Service_Transaction serviceTransaction ;
	
	private LinearLayout OverallBuffLayout;
	
	public US_OverallBuff(UM_UserInterface um_UserInterface,
			Service_Transaction serviceTransaction) {

		this.um_UserInterface = um_UserInterface ;
		this.serviceTransaction = serviceTransaction ;
		
		// The layout may still be null here. updateOverallBuff looks it up again and does nothing
		// while it stays null.
		this.OverallBuffLayout = um_UserInterface.asynchronousDialogListener.OverallBuffLayout;
	}
	
	/**
	 * 显示hero和time buff
	 * @throws Exception 
	 */
	public void updateOverallBuff() throws Exception {
		
		if(OverallBuffLayout == null){
			OverallBuffLayout = um_UserInterface.asynchronousDialogListener.OverallBuffLayout;
		}
		
		if(OverallBuffLayout != null){
			
			UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
			
			// The clear is posted rather than done directly. Because addButton also posts to the
			// same handler and posts run in order, the old buttons are removed before the new ones
			// appear.
			ui_Mutual.mHandler.post(new Runnable() {
				@Override
				public void run() {
					OverallBuffLayout.removeAllViews();
				}
			});
			
			this.updateTimeBuff();
			this.updateHeroBuff();
			
		}
	}
	
	
	/**
	 * 显示time buff
	 */
	private void updateTimeBuff(){
		
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();

		Service_TimeBlock timeBlock = this.serviceTransaction.service_TimeBlock;
		
		// The current block type string is compared with each TB_Period constant. A null block
		// adds no time button.
		String tBlock = timeBlock.getNowTB() ;
		CharSequence textTimeBtnMessage = null;
		Drawable id = null ; 
		
		if(tBlock != null){
			
			//第一个段
			if(tBlock.compareTo(Service_TimeBlock.TB_Period_1.type) == 0){
				// Period 1 shows a fixed description with no config parameter.
				id = ui_Mutual.mContext.getResources().getDrawable(R.drawable.button_time_square_1);
				textTimeBtnMessage = ui_Mutual.mContext.getString(R.string.tb_1_description);
			}
			//第2个段
			else if(tBlock.compareTo(Service_TimeBlock.TB_Period_2.type) == 0){
				final float hurt = this.serviceTransaction.service_Conf.getParams(ui_Mutual.mContext
							, "GBT", "1", "2", "P1");
				// The config value is read as a fraction and shown as a truncated percentage. For
				// example, 0.25 becomes 25%, and 0.125 becomes 12%.
				int numbet = (int)(hurt * 100) ;
				String param = String.valueOf(numbet) +"%";
				textTimeBtnMessage = TextStyle.getStyleTextCharSequence(
						ui_Mutual.mContext.getResources().getString(R.string.tb_2_description, param), Color.WHITE);
				id = ui_Mutual.mContext.getResources().getDrawable(R.drawable.button_time_square_2);;
			}
			//第3个段
			else if(tBlock.compareTo(Service_TimeBlock.TB_Period_3.type) == 0){
				final float hurt = this.serviceTransaction.service_Conf.getParams(ui_Mutual.mContext
						, "GBT", "1", "3", "P1");
				int numbet = (int)(hurt * 100) ;
				String param = String.valueOf(numbet) +"%";
				textTimeBtnMessage = TextStyle.getStyleTextCharSequence(
						ui_Mutual.mContext.getResources().getString(R.string.tb_3_description, param), Color.WHITE);
				id = ui_Mutual.mContext.getResources().getDrawable(R.drawable.button_time_square_3);;
			}
			//第4个段
			else if(tBlock.compareTo(Service_TimeBlock.TB_Period_4.type) == 0){
				final float hurt = this.serviceTransaction.service_Conf.getParams(ui_Mutual.mContext
						, "GBT", "1", "4", "P1");
				int numbet = (int)(hurt * 100) ;
				String param = String.valueOf(numbet) +"%";
				textTimeBtnMessage = TextStyle.getStyleTextCharSequence(
						ui_Mutual.mContext.getResources().getString(R.string.tb_4_description, param), Color.WHITE);
				id = ui_Mutual.mContext.getResources().getDrawable(R.drawable.button_time_square_4);;
			}
			
			// toString() passes plain text, so any styling held by the CharSequence is not kept in
			// the message.
			addButton(id, textTimeBtnMessage.toString());
			
		}
	}
	
	/**
	 * 显示hero名字和buff信息
	 * @throws Exception 
	 */
	private void updateHeroBuff() throws Exception {
		
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		
		try {
			ST_Hero sTHero = new ST_Hero();
			//Hero
			List<Vo_Hero>heros = sTHero.getHeros();
			if(heros != null){
				for (int i = 0; i < heros.size(); i++) {
					Vo_Hero vo = heros.get(i);
					if(vo != null){
						// The icon resource is found by name. For example, hero id 3 looks up the
						// drawable hero_3. The message shown is the name, a colon, then
						// ST_Hero.Format's text.
						int id = R_Util.getR_IntValueByClassName("hero_" + vo.id, "drawable",
								ui_Mutual.mContext.getPackageName());
						String mName = vo.mName ;
						String s = sTHero.Format(vo);
						//hero按钮
						Drawable d = ui_Mutual.mContext.getResources().getDrawable(id) ;
						addButton(d, mName + ":" +s);
					}				
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加一个按钮到布局中
	 */
	private void addButton(final Drawable drawable, CharSequence message){
		
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		
		// The item is inflated with no parent and is attached later through the handler post.
		final View view = LayoutInflater.from(ui_Mutual.mContext).inflate(R.layout.overall_buff_item, 
				null);
		
		final Button_Message buttonMessage = 
			(Button_Message)view.findViewById(R.id.button_message);
		buttonMessage.setBackgroundDrawable(drawable);
		buttonMessage.setMessage(message);
		

		buttonMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
				// Tapping shows the button's message as a short toast, and only when a message is
				// set.
				if(buttonMessage.getMessage() != null){
					US_Toast.makeText(ui_Mutual.mContext, 
							buttonMessage.getMessage(), Toast.LENGTH_SHORT).show();	
				}
			}
		});
		
		// Adding on the handler keeps the add in order after the clear posted by
		// updateOverallBuff.
		ui_Mutual.mHandler.post(new Runnable() {
			@Override
			public void run() {
				OverallBuffLayout.addView(view);
			}
		});
	}
	
}
