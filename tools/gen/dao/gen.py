#!/usr/bin/env python3
"""Generate greenDAO entity + DAO pairs from /work/shared/p04-dbgen/spec.txt.
Spec:  @Entity TABLE [dao=no|ent=no] [serial]
       field Type[!] [COLUMN] [pk] [conv=Converter:DbType]
       one Target name fkField           (to-one, key = this.fkField)
       many Target name targetFk [orderBy]  (to-many, target.targetFk == this.key)
       join Target name JoinEntity JoinTargetProp JoinOwnerProp  (to-many through a join table)
       imp fully.qualified.Name
       code <raw line appended to entity body>
"""
import re,sys,os,collections
OUT='/work/main/src/main/java/com/soltator/databasemanager/vivinomodels'
PKG='com.soltator.databasemanager.vivinomodels'
PRIM={'long':'Long','int':'Integer','short':'Short','float':'Float','double':'Double','boolean':'Boolean'}
def col(n): return re.sub(r'(?<=[a-z0-9])([A-Z])',r'_\1',n).upper()
def cap(n): return n[0].upper()+n[1:]
class F: pass
ents=collections.OrderedDict(); cur=None
for raw in open('/work/shared/p04-dbgen/spec.txt'):
    line=raw.rstrip('\n')
    if not line.strip() or line.strip().startswith('#'): continue
    if line.startswith('@'):
        p=line[1:].split()
        cur=dict(name=p[0],table=p[1],fields=[],ones=[],manys=[],joins=[],imps=[],code=[],opts=set(p[2:]))
        ents[p[0]]=cur; continue
    s=line.strip(); w=s.split()
    if w[0]=='one': cur['ones'].append(dict(target=w[1],name=w[2],fk=w[3])); continue
    if w[0]=='many': cur['manys'].append(dict(target=w[1],name=w[2],fk=w[3],order=(w[4] if len(w)>4 else None))); continue
    if w[0]=='join': cur['joins'].append(dict(target=w[1],name=w[2],via=w[3],tprop=w[4],oprop=w[5])); continue
    if w[0]=='imp': cur['imps'].append(w[1]); continue
    if w[0]=='rawcode': cur['code'].append(raw.rstrip('\n').split('rawcode ',1)[1]); continue
    f=F(); f.name=w[0]; t=w[1]; f.notnull=t.endswith('!'); f.type=t.rstrip('!')
    f.col=col(f.name); f.pk=False; f.conv=None; f.dbtype=None
    for x in w[2:]:
        if x=='pk': f.pk=True
        elif x.startswith('conv='): f.conv,f.dbtype=x[5:].split(':')
        else: f.col=x
    if f.type in PRIM: f.notnull=True
    cur['fields'].append(f)

def dbt(f): return f.dbtype or f.type
def sqltype(t):
    t=t.split('.')[-1]
    return {'String':'TEXT','long':'INTEGER','Long':'INTEGER','int':'INTEGER','Integer':'INTEGER','short':'INTEGER','Short':'INTEGER',
            'boolean':'INTEGER','Boolean':'INTEGER','float':'REAL','Float':'REAL','double':'REAL','Double':'REAL','Date':'INTEGER','byte[]':'BLOB'}[t]
def readexpr(t,i):
    t=t.split('.')[-1]
    return {'String':f'cursor.getString(offset + {i})','long':f'cursor.getLong(offset + {i})','Long':f'cursor.getLong(offset + {i})',
            'int':f'cursor.getInt(offset + {i})','Integer':f'cursor.getInt(offset + {i})','short':f'cursor.getShort(offset + {i})','Short':f'cursor.getShort(offset + {i})',
            'float':f'cursor.getFloat(offset + {i})','Float':f'cursor.getFloat(offset + {i})','double':f'cursor.getDouble(offset + {i})','Double':f'cursor.getDouble(offset + {i})',
            'boolean':f'cursor.getShort(offset + {i}) != 0','Boolean':f'cursor.getShort(offset + {i}) != 0','Date':f'new java.util.Date(cursor.getLong(offset + {i}))','byte[]':f'cursor.getBlob(offset + {i})'}[t]
def bindexpr(t,i,v):
    t=t.split('.')[-1]
    if t=='String': return f'stmt.bindString({i}, {v});'
    if t in('long','Long','int','Integer','short','Short'): return f'stmt.bindLong({i}, {v});'
    if t in('float','Float','double','Double'): return f'stmt.bindDouble({i}, {v});'
    if t in('boolean','Boolean'): return f'stmt.bindLong({i}, {v} ? 1L: 0L);'
    if t=='Date': return f'stmt.bindLong({i}, {v}.getTime());'
    if t=='byte[]': return f'stmt.bindBlob({i}, {v});'
def propclass(t):
    t=t.split('.')[-1]
    return {'Date':'java.util.Date','byte[]':'byte[]'}.get(t,t)
def boxed(t): return PRIM.get(t,t)
def getter(f):
    return 'get'+cap(f.name)

def keyf(e):
    for f in e['fields']:
        if f.pk: return f
    return None

def gen_dao(e):
    N=e['name']; fs=e['fields']; k=keyf(e)
    KT=boxed(k.type) if k else 'Void'
    haveRel=bool(e['ones'] or e['manys'] or True)
    L=[]; a=L.append
    imps=set(['android.database.Cursor','android.database.sqlite.SQLiteStatement','org.greenrobot.greendao.AbstractDao','org.greenrobot.greendao.Property',
              'org.greenrobot.greendao.internal.DaoConfig','org.greenrobot.greendao.database.Database','org.greenrobot.greendao.database.DatabaseStatement'])
    convs=[f for f in fs if f.conv]
    for f in convs:
        if f.conv=='enum': imps.add('com.soltator.databasemanager.databaseconverters.EnumNameConverter')
        elif f.conv=='json':
            imps.add('com.soltator.databasemanager.databaseconverters.GsonPropertyConverter'); imps.add('com.google.gson.reflect.TypeToken')
        else: imps.add('com.soltator.databasemanager.databaseconverters.'+f.conv)
    for f in fs:
        if '.' not in f.type and f.type[0].isupper() and f.type not in('String','Long','Integer','Short','Float','Double','Boolean','Date'):
            for i in e['imps']:
                if re.search(r'\b'+re.escape(i.split('.')[-1])+r'\b', f.type) and (f.conv or f.type!='x'): imps.add(i)
    if any(f.type=='Date' for f in fs): imps.add('java.util.Date')
    incoming=[m for m in manyin.get(N,[])]
    if 'deep' in e['opts']: imps.add('java.util.List')
    if incoming:
        imps.update(['java.util.List','org.greenrobot.greendao.query.Query','org.greenrobot.greendao.query.QueryBuilder'])
    a(f'package {PKG};\n')
    for i in sorted(x for x in imps if x.startswith('android.')): a(f'import {i};')
    a('')
    other=sorted(x for x in imps if not x.startswith(('android.','org.greenrobot','java.')))
    for i in other: a(f'import {i};')
    if other: a('')
    jv=sorted(x for x in imps if x.startswith('java.'))
    for i in jv: a(f'import {i};')
    if jv: a('')
    for i in sorted(x for x in imps if x.startswith('org.greenrobot')): a(f'import {i};')
    a('')
    a('/**')
    a(f' * DAO for table "{e["table"]}".')
    a('*/')
    a(f'public class {N}Dao extends AbstractDao<{N}, {KT}> {{\n')
    a(f'    public static final String TABLENAME = "{e["table"]}";\n')
    a('    /**')
    a(f'     * Properties of entity {N}.<br/>')
    a('     * Can be used for QueryBuilder and for referencing column names.')
    a('     */')
    a('    public static class Properties {')
    for i,f in enumerate(fs):
        pc=propclass(dbt(f)) if f.conv else propclass(f.type)
        a(f'        public final static Property {cap(f.name)} = new Property({i}, {pc}.class, "{f.name}", {"true" if f.pk else "false"}, "{f.col}");')
    a('    }\n')
    for f in convs:
        if f.conv=='enum': a(f'    private final EnumNameConverter<{f.type}> {f.name}Converter = new EnumNameConverter<>({f.type}.class);')
        elif f.conv=='json': a(f'    private final GsonPropertyConverter<{f.type}> {f.name}Converter = new GsonPropertyConverter<>(new TypeToken<{f.type}>() {{}}.getType());')
        else: a(f'    private final {f.conv} {f.name}Converter = new {f.conv}();')
    a('    private DaoSession daoSession;\n')
    for m in incoming:
        a(f'    private Query<{N}> {lc(m["owner"])}_{cap(m["name"])}Query;')
    if incoming: a('')
    a(f'    public {N}Dao(DaoConfig config) {{')
    a('        super(config);')
    a('    }')
    a('    ')
    a(f'    public {N}Dao(DaoConfig config, DaoSession daoSession) {{')
    a('        super(config, daoSession);')
    a('        this.daoSession = daoSession;')
    a('    }\n')
    a('    /** Creates the underlying database table. */')
    a('    public static void createTable(Database db, boolean ifNotExists) {')
    a('        String constraint = ifNotExists? "IF NOT EXISTS ": "";')
    a(f'        db.execSQL("CREATE TABLE " + constraint + "\\"{e["table"]}\\" (" + //')
    for i,f in enumerate(fs):
        t=sqltype(dbt(f))
        c=f'\\"{f.col}\\" {t}'
        if f.pk:
            c+=' PRIMARY KEY' + (' AUTOINCREMENT' if f.col=='_id' else '')
            if f.notnull: c+=' NOT NULL'
            c+=' '
        elif f.notnull: c+=' NOT NULL '
        end=');"); //' if i==len(fs)-1 else ',"  + //'
        a(f'                "{c}{end} {i}: {f.name}')
    a('    }\n')
    a('    /** Drops the underlying database table. */')
    a('    public static void dropTable(Database db, boolean ifExists) {')
    a(f'        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\\"{e["table"]}\\"";')
    a('        db.execSQL(sql);')
    a('    }\n')
    for st in ('DatabaseStatement','SQLiteStatement'):
        a('    @Override')
        a(f'    protected final void bindValues({st} stmt, {N} entity) {{')
        a('        stmt.clearBindings();')
        for i,f in enumerate(fs):
            v=f'entity.{getter(f)}()'
            if f.conv:
                val=f'{f.name}Converter.convertToDatabaseValue({f.name})'
                a(' ')
                a(f'        {f.type} {f.name} = {v};')
                a(f'        if ({f.name} != null) {{')
                a(f'            {bindexpr(dbt(f),i+1,val)}')
                a('        }')
            elif f.type in PRIM or (f.notnull and f.type!='String' and f.type not in PRIM.values()) :
                a(f'        {bindexpr(f.type,i+1,v)}')
            else:
                a(' ')
                a(f'        {f.type} {f.name} = {v};')
                a(f'        if ({f.name} != null) {{')
                a(f'            {bindexpr(f.type,i+1,f.name)}')
                a('        }')
        a('    }\n')
    a('    @Override')
    a(f'    protected final void attachEntity({N} entity) {{')
    a('        super.attachEntity(entity);')
    a('        entity.__setDaoSession(daoSession);')
    a('    }\n')
    a('    @Override')
    a(f'    public {KT} readKey(Cursor cursor, int offset) {{')
    if k:
        ki=fs.index(k)
        if k.type in PRIM: a(f'        return {readexpr(k.type,ki)};')
        else: a(f'        return cursor.isNull(offset + {ki}) ? null : {readexpr(k.type,ki)};')
    else: a('        return null;')
    a('    }    \n')
    def rd(f,i):
        if f.conv:
            return f'cursor.isNull(offset + {i}) ? null : {f.name}Converter.convertToEntityProperty({readexpr(dbt(f),i)})'
        if f.type in PRIM: return readexpr(f.type,i)
        return f'cursor.isNull(offset + {i}) ? null : {readexpr(f.type,i)}'
    a('    @Override')
    a(f'    public {N} readEntity(Cursor cursor, int offset) {{')
    a(f'        {N} entity = new {N}( //')
    for i,f in enumerate(fs):
        a(f'            {rd(f,i)}{"," if i<len(fs)-1 else ""} // {f.name}')
    a('        );')
    a('        return entity;')
    a('    }\n     ')
    a('    @Override')
    a(f'    public void readEntity(Cursor cursor, {N} entity, int offset) {{')
    for i,f in enumerate(fs):
        a(f'        entity.set{cap(f.name)}({rd(f,i)});')
    a('     }\n    ')
    a('    @Override')
    a(f'    protected final {KT} updateKeyAfterInsert({N} entity, long rowId) {{')
    if k and k.type in ('long','Long'):
        a(f'        entity.set{cap(k.name)}(rowId);')
        a('        return rowId;')
    elif k:
        a(f'        return entity.{getter(k)}();')
    else:
        a('        // Unsupported or missing PK type')
        a('        return null;')
    a('    }\n    ')
    a('    @Override')
    a(f'    public {KT} getKey({N} entity) {{')
    if k:
        a('        if(entity != null) {')
        a(f'            return entity.{getter(k)}();')
        a('        } else {')
        a('            return null;')
        a('        }')
    else: a('        return null;')
    a('    }\n')
    a('    @Override')
    a(f'    public boolean hasKey({N} entity) {{')
    if k and k.type in PRIM: a('        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");')
    elif k: a(f'        return entity.{getter(k)}() != null;')
    else: a('        // TODO')
    if not k: L[-1]='        return false;'
    a('    }\n')
    a('    @Override')
    a('    protected final boolean isEntityUpdateable() {')
    a('        return true;')
    a('    }\n')
    if 'deep' in e['opts']:
        a('    /** Loads the entity and resolves its to-one relations; null when there is no such row. */')
        a(f'    public {N} loadDeep({KT} key) {{')
        a(f'        {N} entity = load(key);')
        a('        if (entity != null) {')
        a('            resolveToOne(entity);')
        a('        }')
        a('        return entity;')
        a('    }\n')
        a('    /** Reads every row of the cursor (from its first row on) with the to-one relations resolved. */')
        a(f'    public List<{N}> loadAllDeepFromCursor(Cursor cursor) {{')
        a(f'        List<{N}> entities = loadAllFromCursor(cursor);')
        a(f'        for ({N} entity : entities) {{')
        a('            resolveToOne(entity);')
        a('        }')
        a('        return entities;')
        a('    }\n')
        a(f'    private void resolveToOne({N} entity) {{')
        for o in e['ones']:
            a(f'        entity.get{cap(o["name"])}();')
        a('    }\n')
    for m in incoming:
        fk=[f for f in fs if f.name==m['fk']][0]
        qn=f'{lc(m["owner"])}_{cap(m["name"])}Query'
        a(f'    /** Internal query to resolve the "{m["name"]}" to-many relationship of {m["owner"]}. */')
        a(f'    public List<{N}> _query{m["owner"]}_{cap(m["name"])}({fk.type} {fk.name}) {{')
        a('        synchronized (this) {')
        a(f'            if ({qn} == null) {{')
        a(f'                QueryBuilder<{N}> queryBuilder = queryBuilder();')
        a(f'                queryBuilder.where(Properties.{cap(fk.name)}.eq(null));')
        if m.get('order'): a(f'                queryBuilder.orderRaw("T.\'{col(m["order"])}\' ASC");')
        a(f'                {qn} = queryBuilder.build();')
        a('            }')
        a('        }')
        a(f'        Query<{N}> query = {qn}.forCurrentThread();')
        a(f'        query.setParameter(0, {fk.name});')
        a('        return query.list();')
        a('    }\n')
    a('}')
    return '\n'.join(L)+'\n'

def lc(n): return n[0].lower()+n[1:]
def gen_ent(e):
    N=e['name']; fs=e['fields']; k=keyf(e)
    L=[]; a=L.append
    imps=set(['org.greenrobot.greendao.DaoException'])
    for f in fs:
        if f.type=='Date': imps.add('java.util.Date')
    if e['manys']: imps.add('java.util.List')
    if e['joins']: imps.update(['java.util.List','org.greenrobot.greendao.query.QueryBuilder'])
    imps.update(e['imps'])
    if 'serial' in e['opts']: imps.add('java.io.Serializable')
    a(f'package {PKG};\n')
    other=sorted(x for x in imps if not x.startswith(('org.greenrobot','java.')))
    for i in other: a(f'import {i};')
    if other: a('')
    jv=sorted(x for x in imps if x.startswith('java.'))
    for i in jv: a(f'import {i};')
    if jv: a('')
    for i in sorted(x for x in imps if x.startswith('org.greenrobot')): a(f'import {i};')
    a('')
    a('/**')
    a(f' * Entity mapped to table "{e["table"]}".')
    a(' */')
    a(f'public class {N}' + (' implements Serializable' if 'serial' in e['opts'] else '') + ' {\n')
    for f in fs:
        a(f'    public {f.type} {f.name};')
    a('')
    for o in e['ones']:
        kf=[f for f in fs if f.name==o['fk']][0]
        a(f'    public {o["target"]} {o["name"]};')
        a(f'    private transient {boxed(kf.type)} {o["name"]}__resolvedKey;')
    for m in e['manys'] + e['joins']:
        a(f'    public List<{m["target"]}> {m["name"]};')
    a('')
    a('    /** Used to resolve relations */')
    a('    private transient DaoSession daoSession;\n')
    a('    /** Used for active entity operations. */')
    a(f'    private transient {N}Dao myDao;\n')
    a(f'    public {N}() {{')
    a('    }\n')
    if k and len(fs)>1 and k.type not in PRIM:
        a(f'    public {N}({k.type} {k.name}) {{')
        a(f'        this.{k.name} = {k.name};')
        a('    }\n')
    a(f'    public {N}(' + ', '.join(f'{f.type} {f.name}' for f in fs) + ') {')
    for f in fs: a(f'        this.{f.name} = {f.name};')
    a('    }\n')
    a('    /** called by internal mechanisms, do not call yourself. */')
    a('    public void __setDaoSession(DaoSession daoSession) {')
    a('        this.daoSession = daoSession;')
    a(f'        myDao = daoSession != null ? daoSession.get{N}Dao() : null;')
    a('    }\n')
    for f in fs:
        a(f'    public {f.type} {getter(f)}() {{')
        a(f'        return {f.name};')
        a('    }\n')
        a(f'    public void set{cap(f.name)}({f.type} {f.name}) {{')
        a(f'        this.{f.name} = {f.name};')
        a('    }\n')
    for o in e['ones']:
        kf=[f for f in fs if f.name==o['fk']][0]; T=o['target']; nm=o['name']; BK=boxed(kf.type)
        tk=keyf(ents[T]) if T in ents else None
        a('    /** To-one relationship, resolved on first access. */')
        a(f'    public {T} get{cap(nm)}() {{')
        a(f'        {kf.type} __key = this.{kf.name};')
        if kf.type in PRIM:
            a(f'        if ({nm}__resolvedKey == null || !{nm}__resolvedKey.equals(__key)) {{')
        else:
            a(f'        if ({nm}__resolvedKey == null || {nm}__resolvedKey != __key) {{')
        a('            final DaoSession daoSession = this.daoSession;')
        a('            if (daoSession == null) {')
        a('                throw new DaoException("Entity is detached from DAO context");')
        a('            }')
        a(f'            {T}Dao targetDao = daoSession.get{T}Dao();')
        a(f'            {T} {nm}New = targetDao.load(__key);')
        a('            synchronized (this) {')
        a(f'                {nm} = {nm}New;')
        a(f'                {nm}__resolvedKey = __key;')
        a('            }')
        a('        }')
        a(f'        return {nm};')
        a('    }\n')
        a('    /** called by internal mechanisms, do not call yourself. */')
        a(f'    public void set{cap(nm)}({T} {nm}) {{')
        if kf.type in PRIM:
            a(f'        if ({nm} == null) {{')
            a(f'            throw new DaoException("To-one property \'{kf.name}\' has not-null constraint; cannot set to-one to null");')
            a('        }')
        a('        synchronized (this) {')
        a(f'            this.{nm} = {nm};')
        if tk is None: raise SystemExit(f'{N}.{nm}: target {T} unknown')
        tg='get'+cap(tk.name)
        if kf.type in PRIM:
            a(f'            {kf.name} = {nm}.{tg}();')
        else:
            a(f'            {kf.name} = {nm} == null ? null : {nm}.{tg}();')
        a(f'            {nm}__resolvedKey = {kf.name};')
        a('        }')
        a('    }\n')
    for m in e['manys']:
        T=m['target']; nm=m['name']
        a('    /**')
        a('     * To-many relationship, resolved on first access (and after reset).')
        a('     * Changes to to-many relations are not persisted, make changes to the target entity.')
        a('     */')
        a(f'    public List<{T}> get{cap(nm)}() {{')
        a(f'        if ({nm} == null) {{')
        a('            final DaoSession daoSession = this.daoSession;')
        a('            if (daoSession == null) {')
        a('                throw new DaoException("Entity is detached from DAO context");')
        a('            }')
        a(f'            {T}Dao targetDao = daoSession.get{T}Dao();')
        a(f'            List<{T}> {nm}New = targetDao._query{N}_{cap(nm)}({k.name});')
        a('            synchronized (this) {')
        a(f'                if ({nm} == null) {{')
        a(f'                    {nm} = {nm}New;')
        a('                }')
        a('            }')
        a('        }')
        a(f'        return {nm};')
        a('    }\n')
        a('    /** Resets a to-many relationship, making the next get call to query for a fresh result. */')
        a(f'    public synchronized void reset{cap(nm)}() {{')
        a(f'        {nm} = null;')
        a('    }\n')
    for j in e['joins']:
        T=j['target']; nm=j['name']; V=j['via']
        a('    /**')
        a(f'     * To-many relationship through {V}, resolved on first access (and after reset).')
        a('     */')
        a(f'    public List<{T}> get{cap(nm)}() {{')
        a(f'        if ({nm} == null) {{')
        a('            final DaoSession daoSession = this.daoSession;')
        a('            if (daoSession == null) {')
        a('                throw new DaoException("Entity is detached from DAO context");')
        a('            }')
        a(f'            QueryBuilder<{T}> queryBuilder = daoSession.get{T}Dao().queryBuilder();')
        a(f'            queryBuilder.join({V}.class, {V}Dao.Properties.{j["tprop"]}).where({V}Dao.Properties.{j["oprop"]}.eq({k.name}));')
        a(f'            List<{T}> {nm}New = queryBuilder.list();')
        a('            synchronized (this) {')
        a(f'                if ({nm} == null) {{')
        a(f'                    {nm} = {nm}New;')
        a('                }')
        a('            }')
        a('        }')
        a(f'        return {nm};')
        a('    }\n')
        a(f'    public synchronized void reset{cap(nm)}() {{')
        a(f'        {nm} = null;')
        a('    }\n')
    for c in e['code']: a(c)
    if e['code']: a('')
    for op in ('delete','refresh','update'):
        a(f'    /**')
        a(f'     * Convenient call for {{@link org.greenrobot.greendao.AbstractDao#{op}(Object)}}.')
        a(f'     * Entity must attached to an entity context.')
        a(f'     */')
        a(f'    public void {op}() {{')
        a('        if (myDao == null) {')
        a('            throw new DaoException("Entity is detached from DAO context");')
        a('        }')
        a(f'        myDao.{op}(this);')
        a('    }\n')
    a('}')
    return '\n'.join(L)+'\n'

manyin=collections.defaultdict(list)
for e in ents.values():
    for m in e['manys']:
        manyin[m['target']].append(dict(m,owner=e['name']))
only=set(sys.argv[1:])
import subprocess
tracked=set(subprocess.run(['git','ls-files','src/main/java/com/soltator/databasemanager/vivinomodels'],cwd='/work/main',capture_output=True,text=True).stdout.split())
def w(path,text):
    rp=os.path.relpath(path,'/work/main')
    if rp in tracked:
        print('skip tracked',rp); return
    open(path,'w').write(text)
for e in ents.values():
    if only and e['name'] not in only: continue
    if 'ent=no' not in e['opts']:
        w(os.path.join(OUT,e['name']+'.java'),gen_ent(e))
    if 'dao=no' not in e['opts']:
        w(os.path.join(OUT,e['name']+'Dao.java'),gen_dao(e))
print('ok',len(ents))
