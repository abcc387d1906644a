/*
 * Picks a concrete AdLoader for one ad source and one position's ad type, and passes all six
 * arguments unchanged to the chosen constructor. A null source counts as an empty type string and
 * a null position item as type -1, so neither throws, and both end in null. Only one decoded
 * source type is recognised. For any other source, or for an ad type without its own case, the
 * caller gets null.
 */
package unnamed;

import android.content.Context;

import com.zensaza.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader11;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType9;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType8;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType12;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType13;
import unnamed.DeviceIdProvider2;
import unnamed.PackageManagerProxy;
import unnamed.SignatureHolder;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType3;
import com.obraren.sceneadsdk.gdtcore.adloaders.LoaderType23;

public class GdtAdLoaderFactory {
   public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem, IAdListener listener, AdWorkerParams params, String adId) {
      String sourceType = source != null ? source.getSourceType() : "";
      int adType = positionItem != null ? positionItem.getAdType() : -1;
      int sourceIndex = -1;
      // The hash is checked first as a cheap filter, and equals then confirms the match, because
      // different strings can share a hash. On a mismatch sourceIndex stays -1 and the switch is
      // skipped.
      if (sourceType.hashCode() == 70423 && sourceType.equals(StringDecoder.decode("dndg"))) {
         sourceIndex = 0;
      }

      if (sourceIndex == 0) {
         // Cases 4, 5 and 14 to 21 fall through into default and break, so they yield null just
         // like unknown types. For example, adType 14 breaks here and reaches the final return
         // null.
         switch (adType) {
            case 3:
               return new LoaderType3(context, source, positionItem, listener, params, adId);
            case 4:
            case 5:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            default:
               break;
            case 6:
               return new DeviceIdProvider2(context, source, positionItem, listener, params, adId);
            case 7:
               return new GdtLoader7(context, source, positionItem, listener, params, adId);
            case 8:
               return new LoaderType8(context, source, positionItem, listener, params, adId);
            case 9:
               return new LoaderType9(context, source, positionItem, listener, params, adId);
            case 10:
               return new SignatureHolder(context, source, positionItem, listener, params, adId);
            case 11:
               return new GdtLoader11(context, source, positionItem, listener, params, adId);
            case 12:
               return new LoaderType12(context, source, positionItem, listener, params, adId);
            case 13:
               return new LoaderType13(context, source, positionItem, listener, params, adId);
            case 22:
               return new PackageManagerProxy(context, source, positionItem, listener, params, adId);
            case 23:
               return new LoaderType23(context, source, positionItem, listener, params, adId);
         }
      }

      // This is reached for an unrecognised source, a null source or position item, or an unlisted
      // ad type, so callers must handle null.
      return null;
   }
}
