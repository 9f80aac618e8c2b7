/*
 * Picks and runs one research price command. Each listed command first receives the executor's
 * level and maximum level, and the first whose willRun accepts computes the price. That price is
 * parsed back from its result string and stored. Callers set the levels, call run, then read
 * getPrice.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.rd;

import cn.elromex.common.commander.AbstractCommand;
import cn.elromex.common.commander.CommandExecer;

public class ComputerCmdExecer_RD_Price extends CommandExecer {

	private float rdLevel =0;
	private float rdLevelMax = 0;
	private float price = 0;
	
	
	public float getRdLevel() {
		return rdLevel;
	}
	public void setRdLevel(float rdLevel) {
		this.rdLevel = rdLevel;
	}
	public float getRdLevelMax() {
		return rdLevelMax;
	}
	public void setRdLevelMax(float rdLevelMax) {
		this.rdLevelMax = rdLevelMax;
	}
	
	
	
	/**
	 * run ComputerCmd
	 * 
	 */
	@Override
	public void run() {
		// Commands are tried in list order, and the break skips any later match; if none matches,
		// price keeps its previous value, which starts at 0.
		for (AbstractCommand runable : cmdList) {
			initCmdData(runable);
			//judge result
			if(runable.willRun()){
				runable.run();
				ComputeCmd_RD_Price_Base crp = (ComputeCmd_RD_Price_Base)runable;
				// A result such as "18.0" is parsed back into a float here.
				setPrice(Float.parseFloat(runable.getResult()));
				break;
			}
		}
	}
	
	@Override
	protected void initCmdData(AbstractCommand runable) {
		super.initCmdData(runable);
		
		ComputeCmd_RD_Price_Base crd = (ComputeCmd_RD_Price_Base)runable;
		crd.setRdLevel(rdLevel);
		crd.setRdLevelMax(rdLevelMax);
		
	}
	
	
	/**
	 * 设置价格
	 * @param price
	 */
	public void setPrice(float price){
		this.price = price;
	}
	
	/**
	 * 获取价格
	 * @return float 价格
	 */
	
	public float getPrice(){
		return price;
	}
}
