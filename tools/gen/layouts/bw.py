"""bw(pkg, cls, R, layout, (rootFq), [(field, typeFq, id)]) writes a hand-made (r2-hand) binding class."""
import os
SRC='/work/main/src/main/java/'
def bw(pkg, cls, R, layout, root, fields):
    types=sorted(set([root]+[t for _,t,_ in fields]) - {'android.view.View'})
    sn=lambda t:t.rsplit('.',1)[-1]
    rs=sn(root)
    o='package %s;\n\nimport android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n'%pkg
    imps=sorted(set(t for t in types if t.rsplit('.',1)[0]!=pkg))
    o+=''.join('import %s;\n'%t for t in imps if t.startswith('android.'))
    o+='\nimport androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n'
    o+=''.join('import %s;\n'%t for t in imps if t.startswith('androidx.'))
    o+='import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n\n'
    o+=''.join('import %s;\n'%t for t in sorted(set(imps+[R])) if not t.startswith(('android.','androidx.')))
    o+='\n// r2-hand: written by hand, the generator leaves it alone.\n/**\n * Holds the id-bearing views of the %s layout.\n */\n'%layout
    o+='public final class %s implements ViewBinding {\n  @NonNull\n  private final %s rootView;\n'%(cls,rs)
    for n,t,i in fields: o+='\n  @NonNull\n  public final %s %s;\n'%(sn(t),n)
    o+='\n  private %s(@NonNull %s rootView, %s) {\n    this.rootView = rootView;\n'%(cls,rs,', '.join('@NonNull %s %s'%(sn(t),n) for n,t,i in fields))
    for n,t,i in fields: o+='    this.%s = %s;\n'%(n,n)
    o+='''  }

  @Override
  @NonNull
  public %(rs)s getRoot() {
    return rootView;
  }

  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(%(Rs)s.layout.%(l)s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static %(c)s bind(@NonNull View rootView) {
    int id;
    missingId: {
''' % dict(c=cls,l=layout,rs=rs,Rs=sn(R))
    for n,t,i in fields:
        cast='' if sn(t)=='View' else '(%s) '%sn(t)
        o+='      id = %s.id.%s;\n      %s %s = %sViewBindings.findChildViewById(rootView, id);\n      if (%s == null) {\n        break missingId;\n      }\n\n'%(sn(R),i,sn(t),n,cast,n)
    o+='      return new %s(%s, %s);\n    }\n'%(cls,'rootView' if rs=='View' else '(%s) rootView'%rs,', '.join(n for n,t,i in fields))
    o+='''    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
'''
    p=SRC+pkg.replace('.','/')+'/'+cls+'.java'
    open(p,'w').write(o)
