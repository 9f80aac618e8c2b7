/*
 * Game-facing operations on the shared Service_Transaction: stage reading and switching, tower and
 * plugin tallies for saved stages, mail send and receive with money, item and command handling,
 * and tutorial-trigger checks. Methods reach stage, player and archive state through
 * service_Transaction and fire the value objects' listeners after changing them. Stage changes
 * return -1 while the archive shows a fight in progress, and mutators save only when a callback is
 * given.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Stage;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.mail.CMD_Mail_Base;
import cn.solleno.goblinTD.serivce.transactionUnit.mail.CMD_Mail_Item;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.amf.td.vo.t_mail;
import cn.elromex.common.commander.CommandExecer;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ST_Global extends ST_Base
{

	/**
	 * Used only by mail_receive to credit silver and gold.
	 */
	private ST_Wealth stWealth = null; 
	
	public ST_Global() throws MalformedURLException
	{
		super();
		stWealth = new ST_Wealth();
	}

	public int stage_getSLevel()
	{
		return service_Transaction.service_Stage.getVo().level;
	}

	public int stage_getTLevel()
	{
		return service_Transaction.service_Stage.geTLevel();
	}

	public int stage_getTPoint()
	{
		return service_Transaction.service_Stage.getVo().points;
	}

	public int stage_nextStage(ISaveable.IOnSavedCB onSavedCB) throws Exception
	{
		// Read before the stage advances, since nextStage replaces the vo; this old top wave is
		// what the enemy reset receives below.
		int topWaves = service_Transaction.service_Stage.getVo().topWave;

		if (service_Transaction.getArchive().mFighting)
			return -1;
		Vo_Stage vo = service_Transaction.service_Stage.getVo();

		// init_Event is called on the vo before its listener is used; the mail methods follow the
		// same pairing for items.
		Init_Event.init_Event(vo);
		vo.listener_Stage_Esc.action(vo);

		// Every worker's work period restarts when the stage changes.
		for (Vo_Worker worker : service_Transaction.service_Player.getVo().workers)
		{
			worker.workPeriod.reset();
		}
		Service_Stage service_Stage = service_Transaction.service_Stage;
		service_Transaction.service_Stage.nextStage(false, -1);
		vo = service_Stage.getVo();

		EnemyParameter ep = service_Transaction.service_EnemyAppear.getEnemyParameter(
				vo.level, service_Stage.geTLevel(),
				service_Stage.getMap(vo.level, service_Transaction.ipSteering.getServerURL()).limit_Enemy);
		// Enemy parameters built from the new level, geTLevel and the map's enemy limit are
		// refreshed from the archive's plugins before the enemy schedule is reset.
		ep.refresh_CSP(service_Transaction.getArchive().mPlaugins, ep);
		service_Transaction.service_EnemyAppear.reset(ep, topWaves, service_Stage.getMap(vo.level, service_Transaction.ipSteering.getServerURL()).limit_Enemy);

		// The new stage is written to the archive before the optional save, so the save includes
		// it.
		service_Stage.toArchive(service_Transaction.getArchive());

		if (onSavedCB != null)
			service_Transaction.save(onSavedCB);

		return service_Transaction.service_Stage.getVo().level;
	}

	public int stage_goToStage(int level) throws Exception
	{
			try
			{
				if (service_Transaction.getArchive().mFighting)
					return -1;
				// level is 1-based, so level 1 reads index 0; an index outside the list throws
				// inside the try and ends as -1.
				Vo_Stage vo = service_Transaction.service_Archive.getmArchive().mVo_Stage.get(level - 1);
				service_Transaction.service_Stage.fillVo(vo);
				return level;
			} catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
	}
	
	public int stage_Property(int level)
	{
		int sum=0;
		try
		{
			 // Same 1-based lookup; level 0 or a level past the end falls to the catch and returns
			 // -1, as does any failure while pricing.
			 Vo_Stage vo=service_Transaction.getArchive().mVo_Stage.get(level-1);
			 //存档的塔 
			 HashMap<Integer, Vo_Tower> towers= vo.mTowers;
			 Set<Map.Entry<Integer, Vo_Tower>> entries = towers.entrySet();
			 for(Map.Entry<Integer, Vo_Tower> e:entries)
			 {
				 Vo_Tower tower=e.getValue();
					 // Each tower counts its sell price plus the item prices of its plugins.
					 sum+=service_Transaction.service_Sell.getSellPrice(e.getValue());
					 sum+=getPluginsPriceFromTower(tower);
			 }
			 
			 return sum;
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	public   Map<Integer, Integer>stage_Property_Tower( Collection<Vo_Tower> towers)
	{
		// Keys 0 to 4 are seeded at 0 so they are always present, and other tower types are not
		// counted; towers of types 0, 0 and 3 give {0=2, 1=0, 2=0, 3=1, 4=0}.
		Map<Integer, Integer> tower_map=new HashMap<Integer, Integer>(){
			private static final long serialVersionUID = 1L;
		{
			put(0,0);
			put(1,0);
			put(2,0);
			put(3,0);
			put(4,0);
		}}; 
		for(Vo_Tower Vo: towers)
		{
			switch (Vo.type)
			{
			case 0:
				tower_map.put(0, tower_map.get(0)+1);
				break;
			case 1:
				tower_map.put(1, tower_map.get(1)+1);
				break;
			case 2:
				tower_map.put(2, tower_map.get(2)+1);
				break;
			case 3:
				tower_map.put(3, tower_map.get(3)+1);
				break;
			case 4:
				tower_map.put(4, tower_map.get(4)+1);
				break;
			}
		}
				
		return  tower_map;
		
				
	}
	public  Map<Integer, Integer>stage_Property_TowerGem(Collection<Vo_Tower> towers)
	{
		// The four counted plugin types start at 0 so each key is always present; every other type
		// on any tower's plugin list is skipped.
		Map<Integer, Integer> gem_map=new HashMap<Integer, Integer>(){
			private static final long serialVersionUID = 1L;
		{
			put(501, 0);
			put(503, 0);
			put(504, 0);
			put(502, 0);
			
			
		}};
		for(Vo_Tower Vo: towers)
		{
			for(Vo_T_Plugins VoT: Vo.build.plaugins)
			{
				switch (VoT.mType)
				{
				case 501:
					gem_map.put(501, gem_map.get(501)+1);
					break;
				case 502:
					gem_map.put(502, gem_map.get(502)+1);
					break;
				case 503:
					gem_map.put(503, gem_map.get(503)+1);
					break;
				case 504:
					gem_map.put(504, gem_map.get(504)+1);
					break;
				}
				
			}
			
		}
		return gem_map;
		
	}
	
	private int getPluginsPriceFromTower(Vo_Tower tower)
	{
		int sum=0;
		 //塔的组件
		 List<Vo_T_Plugins>plugins=tower.build.plaugins;
		 Vo_Item aimItem;
		 if(plugins.size()>0)
		 {
		  for(int i=0;i<plugins.size();i++)
		  {
			  Vo_T_Plugins aimPlugins=plugins.get(i);
			  // 500 marks an empty plugin slot
			  if(aimPlugins.mType!=500)
			  {
				  // Looks up the item by plugin type and grade; a plugin with no matching item
				  // adds nothing.
				  aimItem=service_Transaction.service_Item.getItemFromPlugins(aimPlugins.mType,aimPlugins.mgrade);
				  if(aimItem!=null)
				  {
					  sum+=aimItem.price;
				  }
			  }
		  }
		  
		}
		return sum;
	}

	
	public int stage_townCount(int level)
	{
		
		try
		{
			Vo_Stage vo=service_Transaction.getArchive().mVo_Stage.get(level-1);
			HashMap<Integer, Vo_Tower> towers= vo.mTowers;
			// Tower count of the saved stage, or -1 for a level outside the archive.
			return towers.size();	
		}catch(Exception e)
		{
			return -1;
		}

	}
	public List<t_mail> mail_get() throws Exception
	{
		return service_Transaction.service_Mail.get();
	}
	/**
	 * Refuses when the command header appears anywhere in the text, before the mail service is
	 * called; context must not be null. After a successful send each attached item is used up, and
	 * the money listener gets the negative silver amount.
	 */
	public boolean mail_send(t_mail mail, Vo_MailBag mailBag, ISaveable.IOnSavedCB onSavedCB) throws Exception
	{

		// 有命令就不拿道具

		if (mail.context.contains(CMD_Mail_Base.CmdHead))
			return false;
		else
		{
			if (service_Transaction.service_Mail.send(mail, mailBag))
			{
				for (Vo_Item vo : mailBag.itemList)
				{
					service_Transaction.service_Player.useItem(vo.id, vo.count);
					Init_Event.init_Event(vo);
					vo.listener_Item_Gone.action(vo);

				}
				service_Transaction.service_Player.getVo().listener_P_onMoneyChange.action(service_Transaction.service_Player.getVo(),
						-mail.silver_coin);
				if (onSavedCB != null)
					service_Transaction.save(onSavedCB);
				return true;
			}
			else
				return false;
		}

	}
	public Vo_MailBag mail_receive(t_mail mail, ISaveable.IOnSavedCB onSavedCB) throws Exception
	{
		Vo_MailBag mailBag=service_Transaction.service_Mail.receive(mail);// 假设已经收到货
		// A refused receive (null bag) credits nothing.
		if (mailBag != null)
		{
			if (mail.silver_coin > 0)
			{
				// Silver goes through money_set with false and the listener gets the mail amount;
				// gold uses true and the listener gets money_set's return value instead.
				stWealth.money_set(mail.silver_coin, false,null);
				
				service_Transaction.service_Player.getVo().listener_P_onMoneyChange.action(service_Transaction.service_Player.getVo(),
						mail.silver_coin);
				
			}
			if (mail.gold_coin > 0)
			{
				int gm=stWealth.money_set(mail.gold_coin, true,null);
				service_Transaction.service_Player.getVo().listener_P_onMoneyChange.actionG(service_Transaction.service_Player.getVo(),
						gm);
				
			}
			// Items are added before commands run, and the save comes last so it holds all
			// credits.
			for (Vo_Item item : mailBag.itemList)
			{
				service_Transaction.service_Player.catchItem(item.id, item.count);
				Init_Event.init_Event(item);
				item.listener_Item_Get.action(item);

			}
			// 执行命令
			ExeCmd(mail);
			// 保存
			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);

		}
		return mailBag;
		
	}
	
	
	// 执行收到邮件后的命令
	private void ExeCmd(t_mail mail)
	{
		// Only lines starting with the command header are kept, and each runs with every copy of
		// the header removed; CMD_Mail_Item is the only registered command.
		List<String> cmds = new ArrayList<String>();

		if (mail == null || mail.context == null)
			return;

		cmds.addAll(Arrays.asList(mail.context.split("\n")));

		for (int i = 0; i < cmds.size(); ++i)
			if (!cmds.get(i).startsWith(CMD_Mail_Base.CmdHead))
			{
				cmds.remove(i);
				// Stepping back after a removal keeps the next line, now at the same index, from
				// being skipped.
				--i;
			}

		CommandExecer commandExecer = new CommandExecer();

		commandExecer.getCmdList().add(new CMD_Mail_Item(service_Transaction));

		for (String cmd : cmds)
		{
			commandExecer.setAimCmd(cmd.replace(CMD_Mail_Base.CmdHead, ""));
			commandExecer.run();
		}
	}
	
	
	public String mail_getMailContextText(t_mail mail)
	{
		// Inverse filter of ExeCmd: drops header lines and appends a newline after each kept line,
		// so non-empty output ends in a newline; a null mail or context gives an empty string.
		List<String> cmds = new ArrayList<String>();
		StringBuffer stringBuffer = new StringBuffer();
		if (mail == null || mail.context == null)
			return stringBuffer.toString();

		cmds.addAll(Arrays.asList(mail.context.split("\n")));
		for (int i = 0; i < cmds.size(); ++i)
		{
			if (cmds.get(i).startsWith(CMD_Mail_Base.CmdHead))
			{
				cmds.remove(i);
				--i;
			}
		}
		for (String cmd : cmds)
			stringBuffer.append(cmd).append('\n');
		
		return stringBuffer.toString();
	}
	
	
	public boolean help_needTrained(boolean autoSet)
	{
		// Marks trained only when help was needed and autoSet is true; the value returned is the
		// one read before marking.
		boolean help = service_Transaction.service_Help.needTrained();
		if (help && autoSet)
			service_Transaction.service_Help.setTrained();
		return help;
	}
	public boolean help_Trigger(int index)
	{
		boolean ok = false;
		// An unknown index leaves ok false. Cases 1 to 3 need exactly one stage in the archive
		// with exactly 0, 3 or 5 towers. Case 4 needs at least one worker and none free. Cases 5
		// and 6 need at least 2 or 4 points.
		switch (index)
		{
		case 1:
			if (service_Transaction.getArchive().mVo_Stage.size() == 1
					&& service_Transaction.service_Stage.getVo().mTowers.size() == 0)
				ok = true;
			else
				ok = false;
			break;
			
		case 2:
			if (service_Transaction.getArchive().mVo_Stage.size() == 1
					&& service_Transaction.service_Stage.getVo().mTowers.size() == 3)
				ok = true;
			else
				ok = false;
			break;
			
		case 3:
			if (service_Transaction.getArchive().mVo_Stage.size() == 1
					&& service_Transaction.service_Stage.getVo().mTowers.size() == 5)
				ok = true;
			else
				ok = false;
			break;
			
		case 4:
			if (service_Transaction.getArchive().mVo_Player.workers.size() > 0
					&& !service_Transaction.service_Player.hasFreeWorker())
				ok = true;
			else
				ok = false;
			break;
		case 5:
			if (service_Transaction.service_Stage.getVo().points >= 2)
				ok = true;
			else
				ok = false;
			break;

		case 6:
			if (service_Transaction.service_Stage.getVo().points >= 4)
				ok = true;
			else
				ok = false;
			break;
		}
		return ok;
	}
}
