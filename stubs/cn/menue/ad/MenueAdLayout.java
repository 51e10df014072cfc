// Stand-in for the Menue ad SDK's ad view: it holds its listener and shows no ads.
package cn.menue.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MenueAdLayout extends FrameLayout
{
	private MenueAdLayoutListener listener;

	public MenueAdLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMenueAdLayoutListener(MenueAdLayoutListener listener)
	{
		this.listener = listener;
	}

	public void onDestroy()
	{
		listener = null;
	}
}
