/*
 * Builds and holds one damage service for each of seven kinds: arrow, turret, magic, flying,
 * energy, fire dragon and soul light. All are built at construction from the same Context and
 * Service_Conf, so every getter returns a ready instance unless a setter has replaced it. The
 * setters let callers swap one kind without touching the others. Nothing here computes damage;
 * callers fetch the service for their kind and use it directly.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

public class Service_Manage_Damage {
	private Service_Arrow_Damage serviceArrowDamage;
	private Service_Turret_Damage serviceTurretDamage;
	private Service_Magic_Damage serviceMagicDamage;
	private Service_Flying_Damage serviceFlyingDamage;
	private Service_Energy_Damage serviceEnergyDamage;
	private Service_FireDragon_Damage serviceFireDragonDamage;
	private Service_SoulLight_Damage serviceSoulLightDamage;

	/**
	 * Every field is assigned here and never read, so each service is built independently of the
	 * others; their order only matters if their own constructors share state through service_Conf.
	 */
	private void init(Context context, Service_Conf service_Conf) {
		serviceArrowDamage = new Service_Arrow_Damage(context, service_Conf);
		serviceTurretDamage = new Service_Turret_Damage(context, service_Conf);
		serviceMagicDamage = new Service_Magic_Damage(context, service_Conf);
		serviceFlyingDamage = new Service_Flying_Damage(context, service_Conf);
		serviceEnergyDamage = new Service_Energy_Damage(context, service_Conf);
		serviceFireDragonDamage = new Service_FireDragon_Damage(context,
				service_Conf);
		serviceSoulLightDamage = new Service_SoulLight_Damage(context,
				service_Conf);
	}

	public Service_Arrow_Damage getServiceArrowDamage() {
		return serviceArrowDamage;
	}

	/**
	 * Replaces the held instance with no check; passing null makes the getter return null from
	 * then on.
	 */
	public void setServiceArrowDamage(Service_Arrow_Damage serviceArrowDamage) {
		this.serviceArrowDamage = serviceArrowDamage;
	}

	public Service_Turret_Damage getServiceTurretDamage() {
		return serviceTurretDamage;
	}

	public void setServiceTurretDamage(Service_Turret_Damage serviceTurretDamage) {
		this.serviceTurretDamage = serviceTurretDamage;
	}

	public Service_Magic_Damage getServiceMagicDamage() {
		return serviceMagicDamage;
	}

	public void setServiceMagicDamage(Service_Magic_Damage serviceMagicDamage) {
		this.serviceMagicDamage = serviceMagicDamage;
	}

	public Service_Flying_Damage getServiceFlyingDamage() {
		return serviceFlyingDamage;
	}

	public void setServiceFlyingDamage(Service_Flying_Damage serviceFlyingDamage) {
		this.serviceFlyingDamage = serviceFlyingDamage;
	}

	public Service_Energy_Damage getServiceEnergyDamage() {
		return serviceEnergyDamage;
	}

	public void setServiceEnergyDamage(Service_Energy_Damage serviceEnergyDamage) {
		this.serviceEnergyDamage = serviceEnergyDamage;
	}

	public Service_FireDragon_Damage getServiceFireDragonDamage() {
		return serviceFireDragonDamage;
	}

	public void setServiceFireDragonDamage(
			Service_FireDragon_Damage serviceFireDragonDamage) {
		this.serviceFireDragonDamage = serviceFireDragonDamage;
	}

	public Service_SoulLight_Damage getServiceSoulLightDamage() {
		return serviceSoulLightDamage;
	}

	public void setServiceSoulLightDamage(
			Service_SoulLight_Damage serviceSoulLightDamage) {
		this.serviceSoulLightDamage = serviceSoulLightDamage;
	}

	/**
	 * Delegates to init, so every getter returns a non-null service right after construction.
	 */
	public Service_Manage_Damage(Context context, Service_Conf service_Conf) {
		init(context, service_Conf);
	}
}
