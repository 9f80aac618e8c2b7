/*
 * Adds per-tower skill plugins to the damage chain. The constructor resolves one plugin object
 * through ReflectionClass for each entry in the tower's build plugin list. getValue takes the
 * damage from the previous stage and adds the amount that each plugin returns, in list order.
 * Plugins may return negative amounts.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary.AuxiliaryObjectModel;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.map.ReflectionClass;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.computerStream.ComputerStream;

import java.util.ArrayList;
import java.util.List;

/**
 * 主能力类型列表
 * 501:喷射
 * 502:高爆
 * 503:暴击
 * 504:毒素
 */
public class AuxiliaryObjectEffect extends DamageModel {
	private List<AuxiliaryObjectModel> objectModels = new ArrayList<AuxiliaryObjectModel>(); 
	public AuxiliaryObjectEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
		// init reads damageModel.tower, which the DamageModel constructor has already copied from
		// the previous stage.
		init();
	}

	/**
	 * 加载技能插件对象
	 */
	private void init(){
		objectModels.clear();
		List<Vo_T_Plugins> plugins = damageModel.tower.getVo().build.plaugins;
		for(int i=0;i<plugins.size();i++){
			AuxiliaryObjectModel auxiliaryObjectModel = null;
			auxiliaryObjectModel = ReflectionClass.get(damageModel.tower.getVo().type, plugins.get(i).mType).clone();
			objectModels.add(auxiliaryObjectModel);
		}
	}

	@Override
	public Double getValue() {
		double _damage = super.getValue();
		for(int i=0;i<objectModels.size();i++){
			// Each call reruns the plugins' side effects (chance rolls, timers and hit counters),
			// not just their arithmetic.
			_damage += objectModels.get(i).UserAuxiliaryObjectEffect(damageModel.tower, damageModel.enemy);
		}
		return _damage;
	}
}
