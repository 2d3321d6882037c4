#!/usr/bin/env python3
"""Extract how callers use each missing binding class -> /tmp/r2/bspec.json"""
import os, re, json, subprocess, collections

SRC = '/work/main/src/main/java'
names = [l.strip() for l in open('/tmp/r2/missing.txt') if l.strip() and not l.strip().endswith('ViewBinding')]
extra = {'com.soltator.views.databinding.' + c: None for c in (
    'FilterButtonsTabLayoutBinding', 'IncludeDiscountBadgeBinding', 'DrinkingWindowFooterFreeUserLayoutBinding',
    'DrinkingWindowFooterPremiumUserLayoutBinding', 'GiftBottleBannerBinding', 'LayoutPdpDrinkingWindowBinding',
    'LayoutPdpInsightBinding', 'LayoutInsightPremiumCtaBinding')}
names += list(extra)
layout_list = set(os.path.basename(p)[:-4] for p in os.listdir('/work/main/src/main/res/layout'))
model = json.load(open('/tmp/r2/model.json'))
bound = set(model['binding_layout'].values())

MEMBER_TYPES = [
    (r'adapter|layoutManager|addItemDecoration|scrollToPosition|smoothScrollToPosition|addOnScrollListener|itemAnimator|setHasFixedSize|setItemViewCacheSize|findViewHolderForAdapterPosition|isNestedScrollingEnabled|setAdapter|setLayoutManager|getAdapter|getLayoutManager', 'androidx.recyclerview.widget.RecyclerView'),
    (r'setImageResource|setImageDrawable|setImageBitmap|setImageURI|imageTintList|setColorFilter|scaleType|setImageTintList|drawable\b|setImageAlpha', 'android.widget.ImageView'),
    (r'isChecked|setChecked|setOnCheckedChangeListener|toggle\b', 'android.widget.CompoundButton'),
    (r'setNavigationOnClickListener|navigationIcon|setNavigationIcon|inflateMenu|menu\b|setTitle|subtitle|setSubtitle|setOnMenuItemClickListener', 'androidx.appcompat.widget.Toolbar'),
    (r'registerOnPageChangeCallback|setUserInputEnabled|isUserInputEnabled|offscreenPageLimit', 'androidx.viewpager2.widget.ViewPager2'),
    (r'addTab|selectTab|getTabAt|newTab|tabCount|addOnTabSelectedListener|removeAllTabs|setupWithViewPager|selectedTabPosition', 'com.google.android.material.tabs.TabLayout'),
    (r'setContent\b', 'androidx.compose.ui.platform.ComposeView'),
    (r'isRefreshing|setOnRefreshListener|setRefreshing', 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'),
    (r'playAnimation|setAnimation\b|cancelAnimation|repeatCount|addAnimatorListener|setAnimationFromUrl|progress\b.*Lottie', 'com.airbnb.lottie.LottieAnimationView'),
    (r'addTextChangedListener|setSelection|imeOptions|setOnEditorActionListener|inputType|selectionStart|setInputType|onEditorAction|doAfterTextChanged|doOnTextChanged', 'android.widget.EditText'),
    (r'editText\b|getEditText|isErrorEnabled|setErrorEnabled|setEndIconOnClickListener|isHintEnabled|setHelperText|helperText|boxStrokeColor', 'com.google.android.material.textfield.TextInputLayout'),
    (r'setRating|rating\b|numStars|stepSize|setOnRatingBarChangeListener', 'android.widget.RatingBar'),
    (r'loadUrl|settings\b|webViewClient|webChromeClient|loadDataWithBaseURL|evaluateJavascript|canGoBack|goBack', 'android.webkit.WebView'),
    (r'checkedRadioButtonId|clearCheck|check\(|setOnCheckedStateChangeListener|checkedChipId|checkedChipIds|isSingleSelection', 'com.google.android.material.chip.ChipGroup'),
    (r'setOnSeekBarChangeListener|\bmax\b|setMax', 'android.widget.SeekBar'),
    (r'progress\b|setProgress|isIndeterminate|setIndeterminate|progressTintList|setProgressCompat', 'android.widget.ProgressBar'),
    (r'addView|removeAllViews|childCount|getChildAt|removeView|removeViewAt|children\b|forEach\b|indexOfChild|layoutTransition|setLayoutTransition|getChildCount|addViews', 'android.widget.LinearLayout'),
    (r'text\b|setText|getText|setTextColor|textSize|setTextSize|typeface|setTypeface|gravity|setGravity|maxLines|setMaxLines|paintFlags|setPaintFlags|movementMethod|setMovementMethod|compoundDrawables|setCompoundDrawables|setCompoundDrawablesWithIntrinsicBounds|setCompoundDrawablesRelativeWithIntrinsicBounds|hint|setHint|setTextAppearance|ellipsize|setEllipsize|lineCount|setLines|currentTextColor|setHintTextColor|error\b|setError|append\b|setLinkTextColor|lineHeight|highlightColor|setAllCaps|includeFontPadding|textAlignment|letterSpacing|setSingleLine|autoLinkMask|setLineSpacing|textColors|setTextIsSelectable|setTypefaceCompat|length\b', 'android.widget.TextView'),
]


def camel_to_snake(s):
    return re.sub(r'(?<=[a-z0-9])(?=[A-Z])', '_', s).lower()


def snake(cls):
    return camel_to_snake(re.sub(r'Binding$', '', cls))


def callers(fq):
    pkg, cls = fq.rsplit('.', 1)
    out = subprocess.run(['grep', '-rlw', cls, SRC, '--include=*.java', '--include=*.kt'],
                         capture_output=True, text=True).stdout.split()
    res = []
    for f in out:
        t = open(f, encoding='utf-8', errors='replace').read()
        if re.search(r'(?m)^import\s+%s\b' % re.escape(fq), t) or re.search(r'(?m)^package\s+%s\s*;?\s*$' % re.escape(pkg), t):
            res.append(f)
    return res


def member_type(members):
    for pat, typ in MEMBER_TYPES:
        for mb in members:
            if re.fullmatch(r'(?:%s)' % pat, mb):
                return typ
    return 'android.view.View'


specs = {}
for fq in names:
    cls = fq.rsplit('.', 1)[1]
    fs = callers(fq)
    fields = collections.OrderedDict()
    ctor = []
    statics = set()
    for f in fs:
        t = open(f, encoding='utf-8', errors='replace').read()
        vars_ = set()
        for pat in (r'(\w+)\s*:\s*%s\b' % cls, r'\b%s\??\s+(\w+)\s*[;=,)]' % cls,
                    r'(\w+)\s*=\s*%s\.(?:inflate|bind)\(' % cls, r'(\w+)\s*(?::\s*\w+\s*)?by\s+\w+\(\s*%s::' % cls,
                    r'(\w+)\s*=\s*(?:new\s+)?%s\(' % cls, r'val\s+(\w+)\s*(?::\s*[\w<>?]+)?\s*get\(\)\s*=\s*_?binding'):
            vars_.update(re.findall(pat, t))
        for v in list(vars_):
            if v in ('val', 'var', 'fun', 'class', 'this', 'return'):
                vars_.discard(v)
        # property getters like `val binding get() = _binding!!`
        for v in list(vars_):
            for g in re.findall(r'val\s+(\w+)(?:\s*:\s*%s)?\s*get\(\)\s*=\s*%s!*' % (cls, v), t):
                vars_.add(g)
        statics.update(re.findall(r'\b%s\.(inflate|bind)\(' % cls, t))
        for am in re.finditer(r'(?:as\??\s+%s\)|\(\(%s\)\s*[\w.()]+\))\??\.(\w+)(\??\.(\w+))?' % (cls, cls), t):
            d = fields.setdefault(am.group(1), set())
            if am.group(3):
                d.add(am.group(3))
        for cm in re.finditer(r'(?<![\w.])(?:new\s+)?%s\(([^()]*(?:\([^()]*\)[^()]*)*)\)' % cls, t):
            pre = t[max(0, cm.start() - 20):cm.start()]
            if re.search(r'(class|fun|interface)\s+$', pre):
                continue
            if os.path.basename(f).rsplit('.', 1)[0] == cls:
                continue
            ctor.append((os.path.relpath(f, SRC), cm.group(1).strip()))
        for v in vars_:
            for am in re.finditer(r'\b%s!?!?\??\.(\w+)(\??\.(\w+))?' % re.escape(v), t):
                fld = am.group(1)
                if fld in ('root', 'getRoot', 'apply', 'run', 'let', 'also', 'equals', 'hashCode', 'toString', 'javaClass'):
                    continue
                if fld.startswith('get') and fld[3:4].isupper():
                    fld = fld[3].lower() + fld[4:]
                d = fields.setdefault(fld, set())
                if am.group(3):
                    d.add(am.group(3))
            # with(v) { ... } / v.apply { ... } blocks: bare identifiers followed by a member
            for bm in re.finditer(r'(?:with\(\s*%s!*\s*\)|\b%s!*\.(?:apply|run))\s*\{' % (re.escape(v), re.escape(v)), t):
                i, depth = bm.end(), 1
                while i < len(t) and depth:
                    depth += {'{': 1, '}': -1}.get(t[i], 0)
                    i += 1
                block = t[bm.end():i]
                for am in re.finditer(r'(?<![\w.])([a-z]\w*)\??\.(\w+)', block):
                    fld = am.group(1)
                    if re.match(r'(set|get|is|fade|show|hide|on|add|remove)[A-Z]', fld) or member_type([fld]) != 'android.view.View' or fld in ('text', 'context', 'visibility', 'alpha', 'tag', 'id', 'isVisible', 'isGone', 'layoutParams', 'parent', 'width', 'height', 'resources'):
                        continue
                    if fld in ('it', 'this', 'root', 'context', 'requireContext', 'view', 'binding', 'viewModel', 'lifecycleScope', 'resources') or re.search(r'\b(?:val|var)\s+%s\b' % fld, block) or re.search(r'(?:val|var|fun)\s+%s\b' % fld, t[:bm.start()]) and fld not in fields:
                        continue
                    fields.setdefault(fld, set()).add(am.group(2))
    for k in list(fields):
        if re.match(r'(set|get|is|fade|show|hide)[A-Z]', k) or k in ('text', 'context', 'visibility', 'alpha', 'tag', 'id', 'layoutParams', 'parent', 'width', 'height', 'resources', 'isVisible', 'isGone', 'post', 'animate', 'requestLayout', 'invalidate'):
            del fields[k]
    specs[fq] = dict(cls=cls, callers=[os.path.relpath(f, SRC) for f in fs], fields={k: sorted(v) for k, v in fields.items()},
                     ctor=ctor, statics=sorted(statics))
json.dump(specs, open('/tmp/r2/bspec.json', 'w'), indent=1)
if __name__ == '__main__':
  for fq, s in specs.items():
    print(fq, s['statics'], len(s['ctor']), {k: (member_type(v) if v else '?').rsplit('.', 1)[-1] for k, v in s['fields'].items()})
