/*
 * Adds a free-attack plugin to the archive while the time-block service reports the third period,
 * and removes it once another block is current. The map, keyed by plugin class name, remembers the
 * added instance, and a null value means none is active. This stops a second plugin being added on
 * later runs and keeps the exact object needed for removal.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.vo.plugins.attack.Vo_G_A_Freedom;
import cn.solleno.goblinTD.vo.plugins.attack.Vo_G_A_Parent;

import java.util.HashMap;
import java.util.Map;

/**
 * 自由攻击插件
 * @ClassName: Arbite_G_Plugins 
 */
public class Arbite_G_Plugins  implements Runnable
{
	private Service_Transaction serviceTransaction = null;
	
	/**
	 * 插件全局数据
	 */
	private Map<String,Vo_G_A_Parent> globalMap =new HashMap<String, Vo_G_A_Parent>(){

		private static final long serialVersionUID = 1L;
		{
			// Seeded with a null value so the first check finds no active plugin.
			put(Vo_G_A_Freedom.class.getName(), null);
		}	
	};
	
	public Arbite_G_Plugins(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}
	
	@Override
	public void run() 
	{
		Vo_G_Attack();
	}
	
	public void Vo_G_Attack(){
		Service_TimeBlock timeBlockService = serviceTransaction.service_TimeBlock;
		String tBlock = timeBlockService.getNowTB();
		//在特定的时间块提供自由攻击,有自由攻击的时间范围属于该时间块的子时间
		if(tBlock!=null&&tBlock.compareTo(Service_TimeBlock.TB_Period_3.type) ==0
				&& globalMap.get(Vo_G_A_Freedom.class.getName())== null){
			Vo_G_A_Parent parent = new Vo_G_A_Freedom(serviceTransaction);
			// The new plugin is placed in the archive's plugin list and recorded in the map, and
			// later removal looks up that recorded instance.
			serviceTransaction.getArchive().mPlaugins.add(parent);
			globalMap.put(parent.getClass().getName(), parent);
		}else if(tBlock!=null&&tBlock.compareTo(Service_TimeBlock.TB_Period_3.type)!=0
				&&globalMap.get(Vo_G_A_Freedom.class.getName())!=null){
			serviceTransaction.getArchive().mPlaugins.remove(globalMap.get(Vo_G_A_Freedom.class.getName()));
			// Resetting to null lets the next third-period block add a fresh plugin.
			globalMap.put(Vo_G_A_Freedom.class.getName(), null);
		}
	
	}
	
}
