// Stand-in for the Menue ad SDK's listener of an ad view.
package cn.menue.ad;

public interface MenueAdLayoutListener
{
	void onReceiveAd(int code);

	void onFailedToReceiveAd(int code);

	void onClickAd(int code);
}
