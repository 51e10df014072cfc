// Stand-in for the Menue ad SDK's ad view: it shows no ads, so its listener is never called.
package cn.menue.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MenueAdLayout extends FrameLayout
{
	public MenueAdLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMenueAdLayoutListener(MenueAdLayoutListener listener)
	{
	}

	public void onDestroy()
	{
	}
}
