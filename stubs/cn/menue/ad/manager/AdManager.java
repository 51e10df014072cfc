// Stand-in for the Menue ad SDK's manager: it holds no ads, so there is nothing to free.
package cn.menue.ad.manager;

public class AdManager
{
	public static void onDestroy()
	{
	}
}
