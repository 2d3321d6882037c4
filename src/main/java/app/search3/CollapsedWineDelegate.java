/*
 * Binds one section of search results, where each row is either a wine with its name and winery or
 * an ad decision shown in place of the wine card. SearchResultsAdapter owns the delegate, replaces
 * its wines list on section changes and keeps its query current. getItem and getItemCount read
 * that list under this object's lock, which is the same lock the adapter takes when clearing it.
 * For wine rows, onBindViewHolder gets the terms from hasSearchTerms and getSearchTerms and runs
 * each one through highlightMatch, which wraps matches in semibold tags before the text is set on
 * the SpannableTextView fields. A tap on a row hands the wine to WineClickListener2.
 */
package app.search3;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import adapters.AdapterItem;
import app.ads.AdSettings;
import app.api.KeyValueStore;
import vintagedialog.VintageDialog;
import app.views.ViewInflater;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionRequestBody;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.views.SpannableTextView;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class CollapsedWineDelegate extends AdapterItem<CollapsedWineViewHolder> {

    public final boolean showExtras;
    public final SearchResultsAdapter parent;

    public final DecisionAdHelper decisionRenderer;
    public final PremiumBillingManager preferences;
    public final KeyValueStore imageLoader;

    /**
     * SearchResultsAdapter.setSection and WineClickListener2 replace this list wholesale, and
     * setSection also clears it in place for sections that are not shown.
     */
    public List<VintageDialog> wines;
    /**
     * setSection keeps this in step with the adapter's query; a blank query leaves only item tags
     * to supply search terms.
     */
    public String query;
    public final AppCompatActivity activity;
    /**
     * SearchResultsAdapter.setCollapsedTimestamp writes this on every delegate of this type.
     */
    public Long timestamp;

    public CollapsedWineDelegate(SearchResultsAdapter parent,
                          AppCompatActivity searchActivity,
                          List<VintageDialog> arrayList,
                          String query,
                          boolean showExtras,
                          DecisionAdHelper decisionRenderer,
                          PremiumBillingManager preferences,
                          KeyValueStore imageLoader) {
        super(parent);
        this.parent = parent;
        this.activity = searchActivity;
        this.wines = arrayList;
        this.query = query;
        this.showExtras = showExtras;
        this.decisionRenderer = decisionRenderer;
        this.preferences = preferences;
        this.imageLoader = imageLoader;
    }

    /**
     * Wraps each case-insensitive occurrence of the trimmed term in "<semibold>" and "</semibold>"
     * and keeps the source's own casing. The term is matched as plain text with indexOf, not as a
     * regular expression. Matches inside a tag that SpannableTextView.isTag recognises are
     * skipped, so several passes can be chained over one string. Example: source "Red Wine", term
     * "wine": the match at 4 has no "<" or ">" after it, the result is "Red
     * <semibold>Wine</semibold>", and the next search starts at 25 and finds nothing. Callers here
     * pass only non-blank terms.
     */
    public static String highlightMatch(String source, String regex) {

        // -2 marks the first pass, so the loop, which stops on indexOf's -1, cannot end before any
        // search.
        int from = -2;
        String finalString = source;
        while (!(from==-1)) {
            // Both strings are lowercased again on every pass because finalString grows after each
            // insertion.
            String strS = finalString.toLowerCase(Locale.getDefault());
            String strP = regex.trim().toLowerCase(Locale.getDefault());
            if (from == -2)
                from = 0;
            from = strS.indexOf(strP, from);
            if (!(from == -1)) {

                int indexSlash = finalString.indexOf("<", from);
                int indexSlash2 = finalString.indexOf(">", from);
                // A ">" that comes before the next "<", or with no "<" after the match, means the
                // match sits between a "<" and its ">", that is, inside tag text.
                if((indexSlash2!=-1) && ((indexSlash2<indexSlash) || (indexSlash==-1))) {
                    // the match lies inside a tag: find the last "<" before its ">"
                    int textTageStartIndex = -1;
                    int searchFrom;
                    // Scans from the start for the last "<" that opens before that ">"; searchFrom
                    // ends up one past it.
                    while (true) {
                        searchFrom = textTageStartIndex + 1;
                        int nextTagStart = finalString.indexOf("<", searchFrom);
                        if (nextTagStart == -1 || nextTagStart <= textTageStartIndex || nextTagStart >= indexSlash2)
                            break;
                        textTageStartIndex = nextTagStart;
                    }
                    String fromText = null;
                    // The substring skips the "<", and also the "/" of a closing tag, so fromText
                    // is the bare tag name.
                    if(!(textTageStartIndex==-1))
                        fromText = finalString.substring(textTageStartIndex + (finalString.charAt(searchFrom)=='/'? 2:1), indexSlash2);
                    if (SpannableTextView.isTag(fromText)){
                        // Resumes at the tag's ">" so that tag text is never wrapped.
                        from =indexSlash2;
                        continue;

                    }
                }

                // The pieces come from finalString, not its lowercased copy, so the wrapped text
                // keeps its original case.
                finalString = finalString.substring(0, from) + "<semibold>" +finalString.substring(from, regex.trim().length() + from) + "</semibold>" +finalString.substring(from +regex.trim().length(), finalString.length());

                // skip the inserted "<semibold></semibold>"
                from = from + 21;
            }

        }
        return finalString;
    }

    /**
     * Year suffix for wine names, e.g. year 2015 gives " 2015".
     */
    public static String suffixOf(VintageDialog wine) {
        return " " + wine.getYear();
    }

    /**
     * Position p indexes wines; a position past its end gives null from getItem and hides both
     * card and ad.
     */
    @Override
    public void onBindViewHolder(CollapsedWineViewHolder holder, int p) {
        final VintageDialog wine_ = getItem(p);
        // Clears text left by a recycled holder before either branch runs.
        holder.wineName.setText("");
        holder.wineryName.setText("");
        if(wine_!=null){
            // No decision means a plain wine row: the card is shown and binding continues below
            // the branch.
            if(wine_.getDecision()==null) {
                holder.card.setVisibility(View.VISIBLE);
                holder.adHolder.root.setVisibility(View.GONE);
            }else{
                DecisionResponse decisionResponse = wine_.getDecision();
                DecisionRequestBody.Companion companion = DecisionRequestBody.Companion;
                // Decisions that are neither BANNER nor IMAGE are hidden entirely for premium
                // users after AdSettings.load; banner and image decisions are shown whatever the
                // premium state.
                if(!companion.getBANNER().equals(decisionResponse.getType()) && !companion.getIMAGE().equals(decisionResponse.getType())) {
                    AdSettings.load(imageLoader);
                    if (preferences.isPremium()) {
                        holder.card.setVisibility(View.GONE);
                        holder.adHolder.root.setVisibility(View.GONE);
                        return;
                    }
                }
                // An ad row replaces the card: the card is hidden, the ad root is shown, and
                // decisionRenderer binds the decision.
                holder.card.setVisibility(View.GONE);
                holder.adHolder.root.setVisibility(View.VISIBLE);
                DecisionResponse decisionResponse1 = wine_.getDecision();
                if(!companion.getBANNER().equals(decisionResponse1.getType()) && !companion.getIMAGE().equals(decisionResponse1.getType())) {
                    AdSettings.load(imageLoader);
                    // On this path decisionRenderer receives null instead of the decision.
                    if (preferences.isPremium()) {
                        decisionRenderer.bind(holder.adHolder, null);
                        return;
                    }
                }
                decisionRenderer.bind(holder.adHolder, decisionResponse1);
                return;
            }
        }else {
            holder.card.setVisibility(View.GONE);
            holder.adHolder.root.setVisibility(View.GONE);
            return;
        }
        // Only rows without a decision reach here, so wine_ is non-null from this point on.
        Wine wine = wine_.getWine();
        SpannableTextView wineName = holder.wineName;
        boolean setColor = showExtras;
        boolean isFresh = wine_.isMatched();
        if (wine != null)
        {
            wineName.setText(wine.getName());
            // The year is added only when extras are on or the item is matched, and only if it has
            // a year.
            if (setColor || isFresh)
                wineName.setText(wineName.getText() + (wine_.hasYear() ? suffixOf(wine_) : ""));
        }
        String highlighedWineName = null;
        String highlightedWineryName = null;
        // Winery highlighting feeds each term the previous term's output, so all matching terms
        // end up wrapped in one string.
        if(hasSearchTerms(wine_)) {

            String raName;
            String[] split = getSearchTerms(wine_);
            try {
                // A null winery becomes "" so that highlightMatch gets a non-null source.
                raName = wine_.getWineryName() != null ? wine_.getWineryName() : "";

            } catch (Exception e) {
                Log.e("l", "error", e);
                raName = "";
            }
            for (final String regex : split) {
                if (!TextUtils.isEmpty(regex.trim())) {
                    try {
                        // Terms made only of "/", ".", "<", ">" or "//" are skipped because they
                        // would hit the tag syntax inserted by earlier passes.
                        if (!regex.trim().equals("/") && !regex.trim().equals(".") && !regex.trim().equals(">") && !regex.trim().equals("<") && !regex.trim().equals("//")) {
                            highlightedWineryName = highlightMatch(raName, regex);
                            raName = highlightedWineryName;
                        }
                    } catch (Exception e) {
                        Log.e("l", "Exception: ", e);

                    }
                }
            }
        }else{
            String wineryName;
            try {
                wineryName = wine_.getWineryName() != null ? wine_.getWineryName() : "";
            } catch (Exception e) {
                Log.e("l", "Exception: ", e);
                wineryName = "";
            }
            // Without terms, the plain winery name is set only when it is non-empty; otherwise the
            // "" set at the top stays.
            if(!TextUtils.isEmpty(wineryName)) {
                holder.wineryName.setText(wineryName);
            }
        }
        if(hasSearchTerms(wine_)) {

            String name;
            String[] split = getSearchTerms(wine_);
            // Rebuilds the same text shown above, the name plus the optional year, as the source
            // for highlighting.
            if (wine != null) {
                name = "";
                try {
                    if (wine.getName() != null) {
                        name = wine.getName();
                        if (setColor || isFresh)
                            name += wine_.hasYear() ? suffixOf(wine_) : "";
                    } else {
                        name = "";
                    }
                } catch (Exception e) {
                    Log.e("l", "Exception: ", e);
                }
            } else {
                name = "";
            }

            String normalizedraName;

            for (String regex : split) {
                if (!TextUtils.isEmpty(regex.trim())) {
                    try {
                        if (!regex.trim().equals("/") && !regex.trim().equals(".") && !regex.trim().equals(">") && !regex.trim().equals("<") && !regex.trim().equals("//")) {
                            // Accents are stripped from the name and the term, e.g. "Rosé" becomes "Rose", and
                            // that is also what gets displayed. The winery name is not normalized.
                            normalizedraName = Normalizer.normalize(name, Normalizer.Form.NFD);
                            name = normalizedraName.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            regex = Normalizer.normalize(regex, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            // A trailing ".", "/", ">" or "<" is dropped from the term before
                            // matching, e.g. "st." becomes "st".
                            if (regex.length() > 0 && (regex.charAt(regex.length() - 1) == '.' || regex.charAt(regex.length() - 1) == '/' || regex.charAt(regex.length() - 1) == '>' || regex.charAt(regex.length() - 1) == '<'))
                                regex = regex.substring(0, regex.length() - 1);
                            highlighedWineName = highlightMatch(name, regex);
                            name = highlighedWineName;
                        }
                    } catch (Exception e) {
                        Log.e("l", "Exception: ", e);

                    }
                }
            }
        }else{
            if (wine != null)
            {
                wineName.setText(wine.getName());
                if (setColor || isFresh)
                    wineName.setText(wineName.getText() + (wine_.hasYear() ? suffixOf(wine_) : ""));
            } else
                wineName.setText("");
        }

        // The click moves the wine out of the collapsed list and refreshes the whole adapter.
        holder.itemView.setOnClickListener(new WineClickListener2(this, wine_, p));
        // Highlighted text is wrapped in an "<xml>" root for SpannableTextView. If every term was
        // skipped, this stays null and the plain name set earlier remains.
        if (highlighedWineName != null) {
            wineName.setText("<xml>" + highlighedWineName + "</xml>");
        }

        // The same applies to the winery; null leaves the plain or empty winery text.
        if(highlightedWineryName !=null ) {
            holder.wineryName.setText("<xml>" +highlightedWineryName +"</xml>");
        }



    }

    @Override
    public CollapsedWineViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates search_collapsed_item, whose ids CollapsedWineViewHolder looks up.
        return new CollapsedWineViewHolder(ViewInflater.inflate(parent, R.layout.search_collapsed_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        synchronized (this) {
            return wines.size();
        }
    }

    /**
     * Returns null instead of throwing when position is at or past the size, and onBindViewHolder
     * treats that as an empty row.
     */
    public final VintageDialog getItem(int position) {
        synchronized (this) {
            if (position < wines.size())
                return wines.get(position);
            return null;
        }
    }

    public final boolean hasSearchTerms(VintageDialog item)
    {
        // True when the query is non-blank or the item carries at least one tag.
        return !TextUtils.isEmpty(query) || (item.getTags() == null ? false : (item.getTags().isEmpty() ? false : true));
    }

    public final String[] getSearchTerms(VintageDialog item)
    {
        // Item tags win over the query; otherwise the query is split on single spaces, e.g. "red
        // wine" gives "red", "", "wine", and callers skip the empty entry. It is called only when
        // hasSearchTerms is true, so the query is non-empty whenever tags are absent.
        return item.getTags() == null ? query.split(" ") : (item.getTags().isEmpty() ? query.split(" ") : item.getTags().toArray(new String[item.getTags().size()]));
    }

}
