/*
 * Plain holder of a passive weapon's numbers, all starting at zero.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

public  class PassiveWeaponInstance {

	public float DPT,DPT_K_A,DPT_K_B,CD,R,T;
	
	public PassiveWeaponInstance()
	{
		super();
		DPT = 0;DPT_K_A = 0;DPT_K_B = 0;
		CD=0;R=0;T=0;
	}
}
