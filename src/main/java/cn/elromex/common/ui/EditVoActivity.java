/*
 * Base activity for editing a value object that is read from an Intent and shown in form fields.
 */
package cn.elromex.common.ui;

import android.app.Activity;
import android.content.Intent;

public abstract class EditVoActivity<T> extends Activity {

	protected abstract T getVo(Intent intent);

	protected abstract void fillFroms(T vo);

}
