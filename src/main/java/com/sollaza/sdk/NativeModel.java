/*
 * Loads one native ad through VivoNativeAd and draws it into a layout that is chosen by tag name
 * and added on top of the current activity. initNativeAd inflates and attaches the layout, finds
 * its ad container, starts a load and hides the layout. The load listener keeps the first response
 * in adItem and sets isLoadReady. showNativeAd fills the views from adItem, reports the exposure
 * and wires click and close handlers. Closing hides the layout and starts a new load with the
 * stored id, and callers poll getNativeFlag to see whether a loaded ad is waiting.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class NativeModel {
	

	private Activity _activity;
	
	protected AQuery mAQuery;
	
	private ViewGroup mAppDownloadAdView;
	
	private final String  TAG = "ASCSDK_NATIVE";  
	private VivoNativeAd mVivoNativeAd;
	private NativeResponse adItem;
	
	private View view;
	private boolean isLoadReady = false;
	
	/**
	 * Starts as "_" so the tag appended in initNativeAd gives suffixes matching the layout ids,
	 * e.g. tag "1" yields "app_icon_view_1", the same form as "app_layout_1".
	 */
	private String tag_index = "_";
	/**
	 * Kept so the close handler can reload the same ad slot.
	 */
	private String native_id = "0";
	
	public void initNativeAd(String tag,String NativeId)
	{
		Log.d(TAG, "initNativeAd ================= NativeId === "+ NativeId + "  "+ "activity_native_"+tag );
		tag_index += tag;
		native_id = NativeId;
		_activity = ASCSDK.getInstance().getContext();		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(_activity);
		
		    // The layout is resolved by name at runtime; if "activity_native_"+tag does not exist,
		    // getIdentifier returns 0, which inflate cannot resolve.
		    view=inflater.inflate(_activity.getResources().getIdentifier("activity_native_"+tag, "layout", _activity.getPackageName()), null);
			 
			_activity.addContentView(view, params);	
			
			mAppDownloadAdView = (ViewGroup) view
					.findViewById(_activity.getResources().getIdentifier("app_layout_"+tag, "id", _activity.getPackageName()));
			 mAQuery = new AQuery(_activity);
			 loadNativeAd(NativeId);
			 view.setVisibility(View.GONE);
			 Log.d(TAG, "initNativeAd ================= tag === "+ tag);
	}
	
	
	public void setNativePos(final float x ,final float y)
	{
		// No-op.
	}
	
	public void loadNativeAd(String NativeId)
	{
		// Each call builds a new VivoNativeAd and listener; onNoAD does not clear adItem, so the
		// last successfully loaded ad is kept.
		mVivoNativeAd=new VivoNativeAd(ASCSDK.getInstance().getContext(), NativeId, new NativeAdListener(){
			@Override
			public void onNoAD(AdError adError) {
				Log.d(TAG, "onNoAD ================= msg === "+ adError);
	            isLoadReady = false;
			}

			@Override
			public void onADLoaded(List<NativeResponse> nativeResponses) {
				Log.d(TAG, "onADLoaded ================= msg === "+ nativeResponses);
				//只使用第一条
		        if (nativeResponses != null && nativeResponses.size() > 0) {
		            adItem = nativeResponses.get(0);
		            isLoadReady = true;		           
		        } else {
		            isLoadReady = false;
		        }
			}
		});
		mVivoNativeAd.loadAd();
	}
	
	public void showNativeAd() {		
 
		// The check is on adItem rather than isLoadReady, so an earlier ad can be shown again
		// after a failed reload.
		if (adItem != null){
			view.setVisibility(View.VISIBLE);
			Log.d(TAG, "============ showAD:" + adItem.getAdType() +" " + adItem.getDesc());
	        mAppDownloadAdView.setVisibility(View.VISIBLE);
	        // Type 1 uses the image URL and type 2 the icon URL; other types leave the icon view
	        // as it was.
	        if (adItem.getAdType() == 1) {
	        	mAQuery.id(_activity.getResources().getIdentifier("app_icon_view"+tag_index, "id", _activity.getPackageName())).image(adItem.getImgUrl(), false, true).getView().setVisibility(View.VISIBLE);
	        } else if (adItem.getAdType() == 2) {
	        	mAQuery.id(_activity.getResources().getIdentifier("app_icon_view"+tag_index, "id", _activity.getPackageName())).image(adItem.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
	        }
	        mAQuery.id(_activity.getResources().getIdentifier("app_title_view"+tag_index, "id", _activity.getPackageName())).text(adItem.getTitle()).getView().setVisibility(View.VISIBLE);
	        mAQuery.id(_activity.getResources().getIdentifier("app_desc_view"+tag_index, "id", _activity.getPackageName())).text(adItem.getDesc()).getView().setVisibility(View.VISIBLE);
	        // Exposure is reported against the container after the title and description have been
	        // filled.
	        adItem.onExposured(mAppDownloadAdView);
	        Button installBt = (Button)_activity.findViewById(_activity.getResources().getIdentifier("install_btn"+tag_index, "id", _activity.getPackageName()));
			Log.d(TAG, "APPStatus ================= msg === "+  adItem.getAPPStatus());
			
	        //类型2的广告，会根据app的状态来展示对应的文字
	        if (adItem.getAdType() == 2) {
	            switch (adItem.getAPPStatus()) {
	                case 0:
	                    installBt.setText("点击安装");
	                    break;
	                case 1:
	                    installBt.setText("查看详情");
	                    break;
	                default:
	                    installBt.setText("游戏下载");
	                    break;
	            }
	        }
	        
	        mAQuery.id(_activity.getResources().getIdentifier("app_ad_logo"+tag_index, "id", _activity.getPackageName())).image(adItem.getAdLogo());		
		

			// The handlers are set again on each show and replace the earlier ones; they read
			// adItem when clicked, so they forward to the current ad.
			mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "onClick ================= mAppDownloadAdView");
					adItem.onClicked(v);
				}

			});
		
			mAQuery.id(_activity.getResources().getIdentifier("install_btn"+tag_index, "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "onClick ================= install_btn");
			        adItem.onClicked(v);
				}

			});			
			
			mAQuery.id(_activity.getResources().getIdentifier("native_close"+tag_index, "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "onClick ================= native_close");
			        hideNativeAd();
			        // The flag is cleared before reloading, so getNativeFlag returns false until a
			        // new onADLoaded arrives.
			        isLoadReady = false;
			        loadNativeAd(native_id);
				}

			});
	        
	        
		}
	}
	

	
	public void hideNativeAd() {
		mAppDownloadAdView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
	}
	
	public boolean getNativeFlag() {	
		Log.d(TAG, "getNativeFlag ================= getNativeFlag = "+ isLoadReady);
		return isLoadReady;
	}
}
