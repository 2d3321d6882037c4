/*
 * Int key function whose behavior depends on mode. Mode 0 reads a FlavorKeywordAndGroup's keyword
 * count, as the flavor sum uses it. Any other mode turns a merchandising campaign's placement into
 * an ordering key made of a section band plus the campaign's index within that section.
 */
package app.callbacks4;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class SortKeyFunction implements ToIntFunction
{
    public final int mode;

    public SortKeyFunction(int mode)
    {
        this.mode = mode;
    }

    @Override
    public int applyAsInt(Object object)
    {
        switch (mode)
        {
        case 0:

            FlavorKeywordAndGroup flavorKeywordAndGroup = (FlavorKeywordAndGroup) object;
            return flavorKeywordAndGroup.flavorKeyword.count;

        default:
            // Sort campaigns by section first, then by their index within the section
            MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) object;
            MerchandizingConfig config = merchandizingCampaign.config;
            MerchandizingConfig.Location location = config.location;
            // Example: TOP with index 3 gives 10003, and ABOVE_SUPERCARDS with index 0 gives
            // 20000. TOP campaigns come first as long as indexes stay below 10000.
            if (MerchandizingConfig.Section.TOP.equals(location.getSection())) {
                return location.index + 10000;
            } else if (MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(location.getSection())) {
                return location.index + 20000;
            } else if (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection())) {
                return location.index + 30000;
            } else if (MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(location.getSection())) {
                return location.index + 40000;
            }
            // A section other than the four listed gets 0, which sorts ahead of the banded keys
            // when indexes are not negative.
            return 0;
        }
    }
}
