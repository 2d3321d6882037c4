/*
 * Consumer that flattens URI query parameters into a single list of alternating name/value
 * entries. For example, names a and b on ?a=1&b=2 give [a, 1, b, 2].
 */
package app.callbacks2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class QueryParamCollector implements Consumer {

    public final List list;
    public final Uri uri;

    public QueryParamCollector(ArrayList arrayList, Uri uri) {
        this.list = arrayList;
        this.uri = uri;
    }

    @Override
    public final void accept(Object obj) {
        String param = (String) obj;
        List list = this.list;
        list.add(param);
        // A name that is absent from the URI adds null as its value.
        list.add(uri.getQueryParameter(param));
    }
}
