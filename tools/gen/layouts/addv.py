"""add(layout, note, views): puts views (lay.py format) before the closing root tag and marks the layout hand-made."""
import re,sys
sys.path.insert(0,'/tmp/r2h')
from lay import _view, RES
def add(name, note, views, replace=None):
    p=RES+name+'.xml'; s=open(p).read()
    for old,new in (replace or []):
        assert old in s,(name,old); s=s.replace(old,new)
    have=set(re.findall(r'@\+id/(\w+)',s))
    body=''.join('\n'+_view(v,4) for v in views if v[1] is None or v[1] not in have)
    i=s.rstrip().rfind('</'); s=s[:i].rstrip()+'\n'+body+s[i:]
    if 'hand-made' not in s:
        s=s.replace('?>\n','?>\n<!-- hand-made: %s -->\n'%note,1)
    if 'app:' in s and 'xmlns:app' not in s:
        s=re.sub(r'(xmlns:android="[^"]*")',r'\1\n    xmlns:app="http://schemas.android.com/apk/res-auto"',s,1)
    open(p,'w').write(s)
