/*
 * Lazily created singleton that folds the archive's plugins into value chains: each query starts
 * from a fixed head stream, links every matching plugin stream on top of it through
 * setComputerStream, and reads getValue from the last one linked. Hero plugins contribute streams
 * chosen by key, attack plugins contribute all their streams, and a separate check reports whether
 * any listed hero is present. All queries read the plugin list through the Service_Transaction
 * captured on first getInstance; clearInstance drops it so the next call rebinds.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.plugins.attack.Vo_G_A_Parent;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Anthony;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FactoryStream {

	private static FactoryStream factoryStream;
	private Service_Transaction serviceTransaction;

	public static String HeroStream = "HeroStream";
	public static String MagicStream = "Magic";
	public static String FreezeStream = "Freeze";// 减速
	public static String AttributeStream = "Attribute";// 攻击力
	public static String SpeedStream = "Speed";// 射速
	public static String RangeStream = "Range";// 范围
	public static String GunStream = "Gun";// 枪塔伤害
	public static String ElectricShock = "ElectricShock";// 电击
	public static String PoisonStream = "PoisonStream";// 中毒
	public static String RandomReduceHP = "RandomReduceHP";// 随机减血
	public static String MagicImmuneStream = "MagicImmune";//	免疫魔法
	public static String ResistanceStream = "Resistance";// 抵抗
	public static String BetStream = "Bet";// 赌注
	public static String HeroDot = "HeroDot";// 点 集, 渲染 关联英雄
	public static String HeroTarget = "HeroTarget";// 目标 关联英雄
	public static String HeroMACHINE = "HeroMACHINE";// 机械关联英雄,
	/**
	 * Full class names of heroes that enable radius chaining in AttackStyleInstance; entries are
	 * compared with each hero's getName.
	 */
	public static List<String> heroAttackStylelList = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;
		{
			add(Vo_G_P_Hero_Anthony.class.getName()); // 横扫千军,只需要添加英雄的类型对象名
		}
	};

	private FactoryStream(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}

	/**
	 * 英雄流计算
	 * 
	 * @param streamName 流名字
	 * @param stream 起始流
	 * @return 流计算结果
	 */
	public float HeroStream( String streamName ,
			float stream) {

		List<IHasComputerStream> gChides = this.serviceTransaction
				.service_Archive.getmArchive().mPlaugins;

		ComputerStream<Float> mStream = new StartStream(stream);

		for (IHasComputerStream E : gChides) {

			if (E instanceof Vo_G_P_Hero) {

				Vo_G_P_Hero heroParent = (Vo_G_P_Hero) E;

				HashMap<String, ComputerStream> inStreams = heroParent
						.getComputerStreams();

				// Key is the hero's stream plus the requested name, e.g. stream X and name Range
				// give X_Range.
				String tSream = heroParent.getStream() + "_" + streamName;

				

				// Keys are unique, so each hero links at most once; heroes are layered in
				// plugin-list order, and the stream objects stored in the plugins are relinked on
				// every call.
				for (String key : inStreams.keySet()) {

					if (key.equals(tSream)
							&& heroParent.getComputerStreams()
									.containsKey(tSream)) {
						ComputerStream<Float> mH = heroParent
								.getComputerStreams().get(tSream);
						mH.setComputerStream(mStream);
						mStream = mH;
					}
				}
			}
		}

		
		return mStream.getValue();
	}

	/**
	 *  验证英雄流
	 * @param heroNList 验证英雄名字表
	 * @return 是否存在表中的英雄
	 */
	public boolean HeroStream(List<String> heroNList )
	{
		List<IHasComputerStream> gChides = this.serviceTransaction
				.service_Archive.getmArchive().mPlaugins;
		for(IHasComputerStream E  : gChides)
		{
			if (E instanceof Vo_G_P_Hero) {
				
				for(String hero : heroNList)
				{
					// Returns on the first hero whose name matches any entry; an empty plugin list
					// or name list gives false.
					if(((Vo_G_P_Hero) E).getName().equals(hero))
					{
						return  true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 英雄流计算
	 * 
	 * @param streamName 流名字
	 * @param enemy 起始敌怪
	 * @param targets 目标
	 */
	public void HeroStream( String streamName , Sprite_Enemy  enemy , List<Object> targets) {

		List<IHasComputerStream> gChides = this.serviceTransaction
				.service_Archive.getmArchive().mPlaugins;

		ComputerStream<Sprite_Enemy> mStream = new StartEnemyStream(enemy);

		for (IHasComputerStream E : gChides) {

			if (E instanceof Vo_G_P_Hero) {

				Vo_G_P_Hero heroParent = (Vo_G_P_Hero) E;

				HashMap<String, ComputerStream> inStreams = heroParent
						.getComputerStreams();

				// Unlike the float version the key is streamName itself, with no hero prefix.
				String tSream =  streamName;

				

				for (String key : inStreams.keySet()) {

					if (key.equals(tSream)) {
						ComputerStream<Sprite_Enemy> mH = heroParent
								.getComputerStreams().get(tSream);
						mH.setComputerStream(mStream);
						mH.Targets(targets); // 传入目标
						mStream = mH;
					}
				}
			}
		}

		// The result is discarded; the call only runs the chain for whatever the linked streams do
		// with the enemy and targets.
		mStream.getValue();
	}
	
	
	/**
	 * 计算天赋
	 * 
	 * @param stream  起始流
	 * @return 最终流值
	 */
	public float GlobalPluginsStream( float stream) {

		List<IHasComputerStream> gChides = this.serviceTransaction
				.service_Archive.getmArchive().mPlaugins;

		ComputerStream<Float> mStream = new StartStream(stream);

		for (IHasComputerStream E : gChides) {

			if (E instanceof Vo_G_A_Parent) {

				Vo_G_A_Parent AParent = (Vo_G_A_Parent) E;

				HashMap<String, ComputerStream> inStreams = AParent
						.getComputerStreams();

				// Every stream of an attack plugin is linked regardless of key, in HashMap
				// iteration order, which is unspecified.
				for (String key : inStreams.keySet()) 
				{

					ComputerStream hasKey = (ComputerStream) inStreams.get(key);

					hasKey.setComputerStream(mStream);

					mStream = hasKey;

				}

			}
		}

		return mStream.getValue();
	}
	
	/**
	 *  起始流
	 *
	 */
	class StartStream extends ComputerStream<Float>
	{
		/**
		 * Chain head for float queries: returns the starting value unchanged, so with no linked
		 * streams the query returns its input.
		 */
		private float streamValue;
		
		public StartStream(float streamValue)
		{
			this.streamValue = streamValue;
		}

		public Float getValue() {
			
			return streamValue;
		}

		
	}
	
	/**
	 *  起始敌怪
	 *
	 */
	class StartEnemyStream extends ComputerStream<Sprite_Enemy>
	{
		/**
		 * Chain head for the enemy query, returning the given enemy.
		 */
		private Sprite_Enemy streamValue;
		
		public StartEnemyStream(Sprite_Enemy streamValue)
		{
			this.streamValue = streamValue;
		}

		public Sprite_Enemy getValue() {
			
			return streamValue;
		}

		
	}
	
	public static FactoryStream getInstance() {
		// If Service_Transaction.getInstance throws MalformedURLException the trace is printed and
		// null is returned, leaving the next call to try again.
		try {
			if (factoryStream == null) {

				factoryStream = new FactoryStream(Service_Transaction.getInstance());

			}
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		return factoryStream;
	}
	
	public static void clearInstance() {
		factoryStream = null;
	}

}
