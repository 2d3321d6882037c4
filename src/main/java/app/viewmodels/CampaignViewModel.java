/*
 * Loads a merchandising campaign and publishes it, with a load status, through live data. The
 * constructor chooses the source from saved state. An article path is parsed into language, path
 * segment, content id and region. Otherwise a stored campaign is posted directly or, when it has a
 * CMS content id, first completed from the content service. Every network load goes through
 * loadContent: it posts RUNNING, requests the full content widget, and on a usable response stores
 * the result in campaign and posts it; other responses go to the fallback listener when one is
 * given.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.api.KeyValueStore;
import app.dispatch.DelegatingCallback;
import app.dispatch3.CallbackAdapter2;
import app.paging.LoadState;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CampaignViewModel extends ViewModel {
   public final MutableLiveData <MerchandizingCampaign>campaignLiveData = new MutableLiveData();
   public final MutableLiveData <LoadState>statusLiveData = new MutableLiveData();
   public final MutableLiveData <Boolean>flagLiveData = new MutableLiveData();
   /**
    * Passed with session to ContentWidget.conditionCheck for each response; a widget that fails
    * that check is not shown.
    */
   public AnalysisLogger settings;
   public KeyValueStore session;
   /**
    * The campaign being shown; it comes from saved state or from a mapped widget, and it is the
    * object handed to widget.setItems when updateExisting is true.
    */
   public MerchandizingCampaign campaign = null;


   public CampaignViewModel() {}

   public CampaignViewModel(SavedStateHandle savedStateHandle, AnalysisLogger settings, KeyValueStore session) {
      this.settings = settings;
      this.session = session;
      if(savedStateHandle != null) {
         // An article path takes priority: when this key is present the stored campaign is never
         // read, and a null path or one matching neither pattern loads and posts nothing.
         if(savedStateHandle.contains("arg_uri_path")) {
            String uriPath = (String)savedStateHandle.get("arg_uri_path");
            if(uriPath != null) {
               // Article path with a locale prefix, or a bare article path
               Pattern localizedPattern = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)");
               Pattern plainPattern = Pattern.compile("\\/articles\\/(.*)");
               // matches() needs the whole path to fit. For /en-US/guides/articles/summer-reds the
               // first pattern gives en-US, guides and summer-reds; /articles/summer-reds has too
               // few segments for it and matches only the second.
               Matcher localizedMatcher = localizedPattern.matcher(uriPath);
               Matcher plainMatcher = plainPattern.matcher(uriPath);
               if(localizedMatcher.matches()) {
                  String locale = localizedMatcher.group(1);
                  String languageCode;
                  String regionCode;
                  // A locale with a dash is split at it, so en-US gives language en and region US;
                  // without a dash the whole locale is the language and the region comes from
                  // ApiClient.
                  if(locale != null && locale.contains("-")) {
                     languageCode = locale.split("-")[0];
                     regionCode = locale.split("-")[1];
                  } else {
                     languageCode = locale;
                     regionCode = ApiClient.getCountryCode();
                  }

                  // Each article case passes its own fallback listener; a bare path sends no
                  // language or segment and uses the ApiClient region.
                  this.loadContent(languageCode, localizedMatcher.group(2), localizedMatcher.group(3), false, regionCode, new CallbackAdapter2(this, 16));
               } else if(plainMatcher.matches()) {
                  this.loadContent((String)null, (String)null, plainMatcher.group(1), false, ApiClient.getCountryCode(), new DelegatingCallback(this));
               }
            }

            return;
         }

         // A missing or null campaign leads to a null being posted, here and again at the end, so
         // observers still receive a value.
         if(savedStateHandle.contains("merchandizing campaign")) {
            this.campaign = (MerchandizingCampaign)savedStateHandle.get("merchandizing campaign");
         }

         if(this.campaign == null) {
            this.campaignLiveData.postValue(null);
         }

         MerchandizingCampaign currentCampaign = this.campaign;
         if(currentCampaign != null) {
            Long cmsContentId = currentCampaign.cmsContentId;
            // A campaign with a CMS content id is not posted yet; loadContent with updateExisting
            // true posts it once the widget passes its check. No fallback is given, so an unusable
            // response only posts FAILED and the stored campaign stays unposted.
            if(cmsContentId != null) {
               this.loadContent((String)null, (String)null, cmsContentId.toString(), true, ApiClient.getCountryCode(), (CampaignViewModel.FallbackListener)null);
               return;
            }
         }

         this.campaignLiveData.postValue(currentCampaign);
      }

   }

   /**
    * Only contentId is always given; language and segment may be null. updateExisting chooses
    * between passing the current campaign to widget.setItems and replacing it with one mapped from
    * the widget; the result arrives asynchronously, after this method returns.
    */
   public final void loadContent(String languageCode, String pathSegment, String contentId, boolean updateExisting, String regionCode, final CampaignViewModel.FallbackListener fallbackListener) {
      LoadState running = LoadState.RUNNING;
      this.statusLiveData.postValue(running);
      ApiClient.getInstance();
      SoltatorGoRestInterface restInterface = ApiClient.getService();
      RemoteConfigHelper configHelper = RemoteConfigHelper.getInstance();
      ConfigKey previewKey = ConfigKey.soltator_cms_preview_show;
      long previewFlag;
      // Preview is requested only when the config value, cast to int, is exactly 1: a value of 1
      // sends preview 1, while 0 or 2 send null.
      if((int)configHelper.getLongValue(previewKey.toString()) == 1) {
         previewFlag = 1L;
      } else {
         previewFlag = 0L;
      }

      Integer preview;
      if(previewFlag != 0L) {
         preview = Integer.valueOf(1);
      } else {
         preview = null;
      }

      Call<ContentWidget> call = restInterface.getFullContent(contentId, languageCode, pathSegment, regionCode, preview);
      Callback<ContentWidget> callback = new Callback<ContentWidget>() {
         @Override
         public final void onResponse(Call<ContentWidget> contentCall, Response<ContentWidget> response) {
            // SUCCESSFUL is posted for any HTTP response before the body is checked; an unusable
            // body then leads to the fallback or to FAILED.
            CampaignViewModel.this.statusLiveData.postValue(LoadState.SUCCESSFUL);
            if(response.isSuccessful()) {
               ContentWidget widget = response.body();
               // An error status, a missing body or a widget that fails conditionCheck all fall
               // through to the fallback handling below.
               if(widget != null && widget.conditionCheck(CampaignViewModel.this.settings, CampaignViewModel.this.session)) {
                  if(updateExisting) {
                     widget.setItems(CampaignViewModel.this.campaign);
                  } else {
                     CampaignViewModel.this.campaign = widget.mapContentWidgetToMerchandizingCampaign();
                  }

                  CampaignViewModel.this.campaignLiveData.postValue(CampaignViewModel.this.campaign);
                  return;
               }
            }

            // The listener replaces the FAILED status; network errors go to onFailure and never
            // reach it.
            if(fallbackListener != null) {
               fallbackListener.onFallback();
            } else {
               CampaignViewModel.this.statusLiveData.postValue(LoadState.FAILED);
            }
         }

         @Override
         public final void onFailure(Call<ContentWidget> contentCall, Throwable throwable) {
            CampaignViewModel.this.statusLiveData.postValue(LoadState.FAILED);
         }
      };
      call.enqueue(callback);
   }

   /**
    * Alternative action for a response that arrives but cannot be shown.
    */
   public interface FallbackListener {
      void onFallback();
   }
}
