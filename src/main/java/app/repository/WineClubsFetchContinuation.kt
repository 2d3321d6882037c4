/*
 * Loads the wine clubs for the device's country with an organic acquisition source and emits them
 * into a flow as domain items. The image and variation fields from the response body are copied
 * one for one into camelCase item types, and absent nested objects stay null rather than empty. A
 * missing body or a non-success status emits a failure instead, so each call emits at most one
 * value; if execute throws, nothing is emitted and the exception propagates.
 */
package app.repository

import app.wine.WineClubItem2
import app.wine.WineClubOption
import app.wine.WineImageItem
import app.wine.ImageVariationsItem
import com.soltator.helpers.Result
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.FlowCollector

/**
 * This runs on a collector such as the one in a flow builder; execute() blocks the calling thread
 * until the response arrives, so the flow's dispatcher decides which thread waits.
 */
internal suspend fun FlowCollector<Result<List<WineClubItem2>>>.emitWineClubs(api: SoltatorGoRestInterface) {
    val response =
        api.getWineClubs(ApiClient.getCountryCode(), AcquisitionSource.ORGANIC).execute()
    // body() is read once and reused, so the null check and the mapping see the same list.
    val body = response.body()

    // Both conditions are needed: a success status with a null body still goes to the failure
    // branch, while an empty list succeeds with no items.
    if (response.isSuccessful && body != null) {
        // Each DTO maps to one item in the same order; a null image, variations or options stays
        // null, and currencyCode is taken from its nested object, giving null when that object is
        // absent.
        emit(Result.Success(body.map { dto ->
            WineClubItem2(
                id = dto.id,
                description = dto.description,
                excerpt = dto.excerpt,
                image = dto.image?.let { imageDto ->
                    WineImageItem(
                        location = imageDto.location,
                        variationSmall = imageDto.variation_small,
                        variationLarge = imageDto.variation_large,
                        variationSmallSquare = imageDto.variation_small_square,
                        variationMedium = imageDto.variation_medium,
                        variationMediumSquare = imageDto.variation_medium_square,
                        bottleLarge = imageDto.bottle_large,
                        bottleMedium = imageDto.bottle_medium,
                        bottleMediumSquare = imageDto.bottle_medium_square,
                        bottleSmall = imageDto.bottle_small,
                        bottleSmallSquare = imageDto.bottle_small_square,
                        labelLarge = imageDto.label_large,
                        labelMedium = imageDto.label_medium,
                        labelMediumSquare = imageDto.label_medium_square,
                        labelSmallSquare = imageDto.label_small_square,
                        placeholder = imageDto.placeholder,
                        variations = imageDto.variations?.let { variationsDto ->
                            ImageVariationsItem(
                                large = variationsDto.large,
                                medium = variationsDto.medium,
                                small = variationsDto.small,
                                mediumSquare = variationsDto.medium_square,
                                smallSquare = variationsDto.small_square,
                                bottleLarge = variationsDto.bottle_large,
                                bottleMedium = variationsDto.bottle_medium,
                                bottleMediumSquare = variationsDto.bottle_medium_square,
                                bottleSmall = variationsDto.bottle_small,
                                bottleSmallSquare = variationsDto.bottle_small_square,
                                labelLarge = variationsDto.label_large,
                                labelMedium = variationsDto.label_medium,
                                labelMediumSquare = variationsDto.label_medium_square,
                                labelSmallSquare = variationsDto.label_small_square,
                                placeholder = variationsDto.placeholder
                            )
                        }
                    )
                },
                options = dto.options?.map { optionDto ->
                    WineClubOption(
                        averagePrice = optionDto.averagePrice,
                        bottleCount = optionDto.bottleCount,
                        bottlesPerWine = optionDto.bottlesPerWine,
                        currencyCode = optionDto.currencyCode?.currencyCode,
                        name = optionDto.name,
                        price = optionDto.price,
                        position = optionDto.position,
                        discountAmount = optionDto.discountAmount,
                        discountPercentage = optionDto.discountPercentage,
                        shippingCost = optionDto.shippingCost,
                        sendBoxInterval = optionDto.sendBoxInterval
                    )
                },
                states = dto.states
            )
        }))
    } else {
        // The failure carries no throwable, only a message that embeds the value that helper
        // returns for this response.
        emit(
            Result.Failure(
                "Skipping!! No active wine clubs available, error: ${androidx.window.layout.h_2.c(response)}",
                null
            )
        )
    }
}
