/*
 * A friend with a user reference, a worker level, and an avatar stored as JPEG bytes that are
 * encoded from and decoded to an Android Bitmap on demand.
 */
package cn.solleno.goblinTD.vo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.elromex.common.sns.IHaveSN;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 好友 添加的头像
 * 
 * 1、一个工人就是一个好友。
 */
public class Vo_friend {

	public IHaveSN	ofUser	= null;

	// 头像
	public byte[]	bitmapData	= null;

	// 工人级别。
	public int		wLevel		= 1;


	/**
	 * A new Bitmap is decoded on each call, and null comes back when no bytes are stored.
	 */
	public Bitmap getBitmapBuffer() {
		if (bitmapData != null) {
			return BitmapFactory.decodeByteArray(this.bitmapData, 0,
					bitmapData.length);
		}

		return null;
	}

	/**
	 * Encodes at JPEG quality 100; a null bitmap leaves the stored bytes as they were.
	 */
	public void setBitmapBuffer(Bitmap bitmapBuffer) throws IOException {
		if (bitmapBuffer != null) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			bitmapBuffer.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			bitmapData = baos.toByteArray();

			// The bytes were already copied out by toByteArray, and closing a
			// ByteArrayOutputStream has no further effect.
			baos.close();

		}
	}
}
