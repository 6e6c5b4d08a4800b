/*
 * One-method callback that passes an integer status to its implementer.
 */
package cn.com.miverel.app.view.component;

public interface OnViewChangeListener
{
	public abstract void OnViewChange(final int status);
}
