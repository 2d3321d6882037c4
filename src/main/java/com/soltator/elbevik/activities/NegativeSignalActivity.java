/*
 * Presents a bottom-sheet list of reasons a user can give for disliking a wine, and records the
 * chosen one as a negative signal before closing. onCreate reads the wine, vintage, price and card
 * data from the intent, resolves the Wine from the card or the local database, and installs an
 * OptionsAdapter. The adapter stacks a header, an OptionSection built from that data, and a
 * footer. Tapping an option, or a successful result for request code 9002 while an option is held,
 * goes through finishWithSignal, which logs analytics, enqueues the signal, posts the card UUID on
 * the EventBus and finishes with RESULT_OK.
 */
package com.soltator.elbevik.activities;

import app.analytics.AnalyticsTracker;
import app.callbacks.PriceFormatter;
import app.events.NameHolder;
import market.SuperCardAdapter.CardItem;
import adapters.AdapterItem;
import adapters.ListBindAdapter;
import adapters.BaseAdapter2;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import database.DatabaseHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NegativeSignalActivity extends BaseActivity {
    /**
     * Zero marks a missing wine or vintage id in the intent; the two ids are compared against it
     * to decide whether there is anything to show.
     */
    public static final int DEFAULT_VALUE = 0;
    public Wine wine;
    public CardItem superCardModel;
    public long vintageId;
    public CheckoutPrice checkoutPrice;
    public long priceId;
    public String uuid;
    public boolean alternateVersion;

    /**
     * The option the user last tapped; onActivityResult only attaches price metadata when this is
     * set.
     */
    public OptionSection.OptionItem signalHolder;
    public String bandType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_signal);

        superCardModel = (CardItem) getIntent().getSerializableExtra("super_card_model");
        vintageId = getIntent().getLongExtra("VINTAGE_ID", DEFAULT_VALUE);
        final long wineId = getIntent().getLongExtra("wine_id", DEFAULT_VALUE);
        checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");
        // -1 means no price id was passed; OptionSection checks for -1 to decide whether to try
        // the stored price availability.
        priceId = getIntent().getLongExtra("price_id", -1);
        uuid = getIntent().getStringExtra("UUID");
        alternateVersion = getIntent().getBooleanExtra("alternate version", false);

        bandType = getIntent().getStringExtra("BAND_TYPE");

        // With neither a vintage id nor a wine id there is no wine to build options for, so the
        // screen closes at once. A single non-zero id is enough to continue.
        if (vintageId == DEFAULT_VALUE && wineId == DEFAULT_VALUE) {
            supportFinishAfterTransition();
            return;
        }

        // A wine carried inside the card model wins over the database; the database lookup by
        // wineId is only the fallback, and a miss there also closes the screen.
        if (superCardModel != null && superCardModel.vintage != null && superCardModel.vintage.wine != null) {
            wine = superCardModel.vintage.wine;
        } else {
            wine = DatabaseHelper.getWineDao2().load(wineId);
            if (wine == null) {
                supportFinishAfterTransition();
                return;
            }
        }

        Window window = getWindow();
        // Makes the status bar transparent so the area behind the sheet shows through.
        int headerColor = ContextCompat.getColor(getBaseContext(), android.R.color.transparent);
        window.setStatusBarColor(headerColor);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Swiping the sheet down into the hidden state is treated as a cancel: the activity
        // finishes without setting a result or sending a signal.
        BottomSheetBehavior.from(recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        recyclerView.setAdapter(new OptionsAdapter(this));
    }


    /**
     * Records the chosen signal and closes the screen. Steps run in this order: an analytics event
     * with the band type, the action and the signal type, then the signal is queued through
     * SendSignalWorker.Enqueuer. Next, if a card model or UUID exists, a NameHolder carrying that
     * UUID is posted. Finally RESULT_OK is set before the transition finish so the caller sees
     * success.
     */
    public final void finishWithSignal(SignalInput signal) {
        String action = "Signal-given";
        // Analytics parameters alternate key and value, so this array holds three pairs: band
        // type, action and signal name.
        Serializable[] params = new Serializable[]{
                "Band type", bandType,
                "Action", action,
                "Signal", signal.type_name
        };
        Analytics.trackEventWithParams(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, params);
        SendSignalWorker.Enqueuer.enqueueSignal(this, signal);

        if (superCardModel != null || uuid != null) {
            // The card model's uuid takes precedence over the UUID intent extra. Nothing is posted
            // when both are absent.
            EventBus.getDefault().post(new NameHolder(superCardModel != null ? superCardModel.uuid : uuid));
        }

        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Attach the returned price range to the selected signal
        if (signalHolder != null && requestCode == 9002 && resultCode == RESULT_OK && data != null) {
            // Absent extras fall back to a null currency and limits of 0f, so a missing range
            // arrives as 0 to 0.
            Currency currencyCode = (Currency) data.getSerializableExtra("CurrencyCode");
            float minPrice = data.getFloatExtra("ARG_MIN_PRICE", 0f);
            float maxPrice = data.getFloatExtra("ARG_MAX_PRICE", 0f);
            HashMap<String, Object> metadata = new HashMap<>();
            // The currency is stored as its ISO code string, or an empty string when no Currency
            // was returned.
            metadata.put("currency_code", currencyCode != null ? currencyCode.getCurrencyCode() : "");
            metadata.put("lower_limit", minPrice);
            metadata.put("upper_limit", maxPrice);

            SignalInput signal = signalHolder.input;
            // This replaces the metadata on the SignalInput object held by the selected option
            // itself, not on a copy, before it is sent.
            signal.metadata = metadata;

            finishWithSignal(signal);
        }
        // The superclass is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final class OptionsAdapter extends ListBindAdapter {

        public OptionsAdapter(Activity context) {
            addSection(new HeaderSection(this, alternateVersion));

            CardItem superCardModel1 = superCardModel;
            Wine wine1 = wine;
            // When the card model has a vintage, its id replaces the VINTAGE_ID extra. That id
            // drives the vintage, grape and price lookups in OptionSection.
            long vintageId1 = (superCardModel1 != null && superCardModel1.vintage != null) ? superCardModel1.vintage.getId() : vintageId;
            CheckoutPrice checkoutPrice1 = checkoutPrice;
            long priceId1 = priceId;
            boolean alternateVersion1 = alternateVersion;
            addSection(new OptionSection(this, context, superCardModel1, wine1, vintageId1, checkoutPrice1, priceId1, alternateVersion1));

            addSection(new FooterSection(this));
        }
    }

    public final class OptionSection extends AdapterItem {
        public final Activity context;
        public final ArrayList<OptionItem> options = new ArrayList<>();

        /**
         * Builds the option list in a fixed order: wine type, regional style, single grape, at
         * most one price option, then "other reason". Each option appears only when its data
         * resolves, so the list can be empty, leaving just the header and footer.
         */
        public OptionSection(BaseAdapter2 adapter, Activity context, CardItem superCardModel, Wine wine,
                             long vintageId, CheckoutPrice checkoutPrice, long priceId, boolean alternateVersion) {
            super(adapter);
            this.context = context;
            if (wine != null) {
                // No type option is offered for a missing or UNKNOWN type. The signal carries the
                // type's number and a metadata ratio of 0.
                if (wine.getType_id() != null && !WineType.UNKNOWN.equals(wine.getType_id())) {
                    HashMap<String, Object> metadata = new HashMap<>();
                    metadata.put("ratio", 0);
                    SignalInput input = new SignalInput(SignalType.Name.UWP_WINE_TYPE, wine.getType_id().number(), metadata);
                    String typeName;
                    switch (wine.getType_id()) {
                        case RED:
                            typeName = context.getString(com.soltator.database.R.string.localized_red_wine);
                            break;
                        case WHITE:
                            typeName = context.getString(com.soltator.database.R.string.localized_white_wine);
                            break;
                        case SPARKLING:
                            typeName = context.getString(com.soltator.database.R.string.localized_sparkling_wine);
                            break;
                        case ROSE:
                            typeName = context.getString(com.soltator.database.R.string.localized_rose_wine);
                            break;
                        case DESSERT:
                            typeName = context.getString(com.soltator.database.R.string.localized_dessert_wine);
                            break;
                        case FORTIFIED:
                            typeName = context.getString(com.soltator.database.R.string.localized_fortified_wine);
                            break;
                        default:
                            typeName = context.getString(com.soltator.database.R.string.localized_unknown);
                            break;
                    }
                    options.add(new OptionItem(input, context.getString(R.string.i_dont_drink_x, typeName.toLowerCase())));
                }
                if (wine.getStyle_id() != null) {
                    // The style must load from the local database. A style id with no stored row
                    // yields no option.
                    WineStyle style = DatabaseHelper.getWineStyleDao2().load(wine.getStyle_id());
                    if (style != null) {
                        SignalInput input = new SignalInput(SignalType.Name.UWP_REGIONAL_STYLE_NEG, wine.getStyle_id());
                        options.add(new OptionItem(input, context.getString(R.string.i_dont_drink_x, style.getName())));
                    }
                }
                // The grape option needs the vintage and its local wine in the database; a wine
                // blended from two grapes, for example, offers no grape option.
                Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
                if (vintage != null && vintage.getLocal_wine() != null) {
                    List<Grape> grapes = vintage.getLocal_wine().getGrapeList();
                    // Only offered for single-grape wines
                    if (grapes != null && grapes.size() == 1) {
                        Long grapeId = grapes.get(0).getId();
                        if (grapeId != null) {
                            Grape grape = DatabaseHelper.getGrapeDao2().load(grapeId);
                            if (grape != null) {
                                SignalInput input = new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, grapeId);
                                options.add(new OptionItem(input, context.getString(R.string.i_dont_drink_x, grape.getName())));
                            }
                        }
                    }
                }
            }
            PriceAvailabilityResponse priceAvailability;
            // Only one price option is added, from the first source that applies. The card's price
            // response is used if it has a market currency and a non-empty vintage map; otherwise
            // the checkout price; otherwise the stored availability when a price id was passed.
            if (superCardModel != null && (priceAvailability = superCardModel.price) != null
                    && priceAvailability.market != null && priceAvailability.market.currency != null
                    && priceAvailability.vintages != null && !priceAvailability.vintages.isEmpty()) {
                Map<Long, PriceAvailabilityBackend> vintages = priceAvailability.vintages;
                PriceAvailabilityBackend backend;
                // The exact vintage id is preferred. For example, a map keyed by vintages 11 and
                // 12 with vintageId 12 uses entry 12, while vintageId 13 takes the first key in
                // the map's iteration order.
                if (vintages.containsKey(vintageId)) {
                    backend = vintages.get(vintageId);
                } else {
                    // Fall back to the first vintage with price data
                    backend = vintages.get(vintages.keySet().iterator().next());
                }
                if (backend != null && backend.price != null
                        && PriceAvailabilityHelper.supportedPriceTypes.contains(backend.price.type)) {
                    String formattedPrice = PriceFormatter.format(backend.price.amount, priceAvailability.market.currency);
                    // Every price signal is keyed by the current user's id rather than by the
                    // wine, in all three branches.
                    SignalInput input = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                    options.add(new OptionItem(input, context.getString(R.string.i_wont_spend_x, formattedPrice)));
                }
            } else if (checkoutPrice != null) {
                String formattedPrice = PriceFormatter.format(checkoutPrice.amount, checkoutPrice.currency);
                SignalInput input = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                options.add(new OptionItem(input, context.getString(R.string.i_wont_spend_x, formattedPrice)));
            } else if (priceId != -1L) {
                // priceId only gates this branch; the availability row is looked up by vintageId,
                // and both the market price and the currency must be present.
                PriceAvailability availability = DatabaseHelper.getPriceAvailabilityDao2().load(vintageId);
                if (availability != null && availability.getMarketPrice() != null && availability.getCurrency() != null) {
                    String formattedPrice = PriceFormatter.format(availability.getMarketPrice().getAmount(), availability.getCurrency());
                    SignalInput input = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                    options.add(new OptionItem(input, context.getString(R.string.i_wont_spend_x, formattedPrice)));
                }
            }
            // The generic "other reason" option, keyed by the wine id, appears only in the
            // standard version, not the alternate one.
            if (!alternateVersion) {
                SignalInput input = new SignalInput(SignalType.Name.UWP_WINE_NEG, wine.getId());
                options.add(new OptionItem(input, context.getString(R.string.other_reason)));
            }
        }


        public final class OptionViewHolder extends RecyclerView.ViewHolder {
            public final TextView label;

            public OptionViewHolder(View view) {
                super(view);
                this.label = (TextView) view.findViewById(R.id.option);
            }
        }

        @Override
        public final int getItemCount() {
            return options.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_list_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder vh = (OptionViewHolder) holder;
            final OptionItem option = options.get(position);
            vh.label.setText(option.text);

            // Each signal type maps to its own left icon; a type outside the five listed keeps 0,
            // which shows no drawable.
            int icon = 0;
            switch (option.input.type_name) {
                case UWP_WINE_NEG:
                    icon = R.drawable.not_my_thing;
                    break;
                case UWP_WINE_PRICE:
                    icon = R.drawable.not_my_price;
                    break;
                case UWP_GRAPE_TYPE_NEG:
                    icon = R.drawable.not_my_grape;
                    break;
                case UWP_REGIONAL_STYLE_NEG:
                    icon = R.drawable.not_my_style;
                    break;
                case UWP_WINE_TYPE:
                    icon = R.drawable.not_my_type;
                    break;
                default:
                    break;
            }

            vh.label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

            // A tap stores the option and finishes immediately with its input as built in the
            // constructor, without extra metadata.
            vh.itemView.setOnClickListener(v -> {
                signalHolder = option;
                finishWithSignal(option.input);
            });
        }

        public final class OptionItem {
            public final SignalInput input;
            public final String text;

            public OptionItem(SignalInput input, String text) {
                this.input = input;
                this.text = text;
            }
        }
    }

    public static final class HeaderSection extends AdapterItem {
        public final boolean matchForYou;

        /**
         * matchForYou comes from the activity's alternateVersion flag and switches the header
         * texts.
         */
        public HeaderSection(BaseAdapter2 adapter, boolean matchForYou) {
            super(adapter);
            this.matchForYou = matchForYou;
        }

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView header;
            public final TextView subHeader;

            public HeaderViewHolder(View view) {
                super(view);
                this.header = (TextView) view.findViewById(R.id.header);
                this.subHeader = view.findViewById(R.id.sub_header);
            }
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_list_header_item, parent, false);
            HeaderSection.HeaderViewHolder holder = new HeaderSection.HeaderViewHolder(view);
            // The alternate texts are set once, when the holder is created. Otherwise the layout's
            // own texts stay, and binding changes nothing.
            if (matchForYou) {
                holder.header.setText(R.string.match_for_you_negative_header);
                holder.subHeader.setText(R.string.match_for_you_negative_sub_header);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderSection.HeaderViewHolder vh = (HeaderSection.HeaderViewHolder) holder;
        }

        @Override
        public final int getItemCount() {
            // The header, and the footer below it, are each a single fixed row around the options.
            return 1;
        }
    }

    public static final class FooterSection extends AdapterItem {

        public FooterSection(BaseAdapter2 adapter) {
            super(adapter);
        }

        public static final class FooterViewHolder extends RecyclerView.ViewHolder {

            FooterViewHolder(View view) {
                super(view);
            }
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_footer_item, parent, false);
            FooterSection.FooterViewHolder holder = new FooterSection.FooterViewHolder(view);
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FooterSection.FooterViewHolder vh = (FooterSection.FooterViewHolder) holder;
        }

        @Override
        public final int getItemCount() {
            return 1;
        }
    }
}
