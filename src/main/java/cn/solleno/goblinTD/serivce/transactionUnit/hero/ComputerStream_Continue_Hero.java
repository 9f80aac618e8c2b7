/*
 * Base for hero effects that return the upstream target enemy and act on sprites near it.
 * Subclasses set Probability, damage, damageSpan and range in their constructors. They then walk
 * the inherited targets and call isRangeLimit to decide which enemies or towers are close enough
 * to affect.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.elromex.common.computerStream.ComputerStream;

import org.anddev.andengine.util.MathUtils;

public abstract class ComputerStream_Continue_Hero extends ComputerStream<Sprite_Enemy> {
	protected float		Probability		= 0.0f;														// 概率
	protected float		damage			= 0.0f;
	protected int		damageSpan		= 0;															// dot时间

	protected float		range			= 0.0f;
	/**
	 * Scratch fields that every isRangeLimit call overwrites; they only hold the corner distances
	 * from the most recent call.
	 */
	protected double	distanceTOP		= 0.0f;
	protected double	distanceLEFT	= 0.0f;
	protected double	distanceRIGHT	= 0.0f;
	protected double	distanceBOTTOM	= 0.0f;

	/**
	 * Measures from the target's center to each of the four corners of obj's box (x, y, width,
	 * height). It returns true when any corner is at or within range. Example: range 50, center
	 * (0,0) and a corner at (30,40) give distance 50, so the result is true. A box that only
	 * crosses the circle along an edge, with every corner outside, gives false.
	 */
	protected boolean isRangeLimit(Sprite_Enemy target, Sprite_Enemy obj)
	{
		distanceTOP = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX(), obj.getY());
		distanceLEFT = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX(), obj.getY() + obj.getHeight());
		distanceRIGHT = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX() + obj.getWidth(), obj.getY());
		distanceBOTTOM = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX() + obj.getWidth(), obj.getY() + obj.getHeight());
		if (distanceTOP <= range || distanceLEFT <= range || distanceRIGHT <= range || distanceBOTTOM <= range)
		{
			return true;
		}
		return false;
	}
	/**
	 * Applies the same four-corner test to a tower's box, so enemies and towers are judged by one
	 * range rule.
	 */
	protected boolean isRangeLimit(Sprite_Enemy target, Sprite_Tower obj)
	{
		distanceTOP = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX(), obj.getY());
		distanceLEFT = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX(), obj.getY() + obj.getHeight());
		distanceRIGHT = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX() + obj.getWidth(), obj.getY());
		distanceBOTTOM = MathUtils.distance(target.getCenterX(), target.getCenterY(), obj.getX() + obj.getWidth(), obj.getY() + obj.getHeight());
		if (distanceTOP <= range || distanceLEFT <= range || distanceRIGHT <= range || distanceBOTTOM <= range)
		{
			return true;
		}
		return false;
	}
}
