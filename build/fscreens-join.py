# Joins the documents screen, its home and the directory list into the build once the cleaner hub compiles:
# python3 build/fscreens-join.py (from any directory), or git apply build/fscreens-join.patch.
import re, subprocess, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
def edit(p, f):
    s=open(p).read(); t=f(s); assert t!=s, p; open(p,'w').write(t)
A='src/main/java/com/tellara/arrangefiles/'
def app(s):
    s=s.replace('    /** The file-manager screen while it exists (set and cleared by KpDocumentsActivity). */\n    public static KpBaseActivity mDocumentsActivitykp;',
      '    /** The file-manager screen while it exists (set and cleared by KpDocumentsActivity). */\n    public static KpDocumentsActivity mDocumentsActivitykp;\n    /** The home dashboard shown in it, reloaded after an operation on a document. */\n    public static KpHomeFragment mHomeFragmentkp;')
    s=s.replace('import com.tellara.arrangefiles.database.models.CustomTagModel;','import com.tellara.arrangefiles.database.models.CustomTagModel;\nimport com.tellara.arrangefiles.fragment_kp.KpHomeFragment;')
    return s
edit(A+'KpDocumentsApplication.java', app)
def comp(s):
    s=re.sub(r'(public class KpInjectionComponent implements\n(?:\s+\w+_GeneratedInjector,\n)*\s+\w+_GeneratedInjector)( \{)',
             r'\1,\n        KpDocumentsActivity_GeneratedInjector,\n        KpHomeFragment_GeneratedInjector,\n        KpNewBookmarkFragment_GeneratedInjector\2', s)
    s=s.rstrip()[:-1]+'''
    @Override
    public void injectKpDocumentsActivity(KpDocumentsActivity kpDocumentsActivity) {
        KpDocumentsActivity_MembersInjector.injectMyPreferenceManager(kpDocumentsActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpHomeFragment(KpHomeFragment kpHomeFragment) {
        KpHomeFragment_MembersInjector.injectMyPreferenceManager(kpHomeFragment, myPreferenceManagerkp());
    }

    @Override
    public void injectKpNewBookmarkFragment(KpNewBookmarkFragment kpNewBookmarkFragment) {
        KpNewBookmarkFragment_MembersInjector.injectMyPreferenceManagerkp(kpNewBookmarkFragment, myPreferenceManagerkp());
    }
}
'''
    s=s.replace('import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;','''import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment_GeneratedInjector;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment_MembersInjector;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment_GeneratedInjector;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment_MembersInjector;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;''')
    return s
edit(A+'KpInjectionComponent.java', comp)
def drop(p, pats):
    lines=open(p).read().split('\n')
    out=[l for l in lines if l.startswith('#') or not any(x in l for x in pats)]
    assert len(out)<len(lines), p
    open(p,'w').write('\n'.join(out))
drop('build/excludes-fscreens.txt',['com/'])
drop('build/excludes-core.txt',['KpExitKDLActivity','KpDocumentsActivity_'])
drop('build/excludes-fbrowse.txt',['KpNewBookmarkFragment','KpRenameFragment'])
for t in ['KpDocumentsHomeTest','KpManageAllPermissionTest','KpAboutActivityTest']:
    subprocess.check_call(['git','mv','staged-tests/com/tellara/arrangefiles/%s.java'%t,'src/test/java/com/tellara/arrangefiles/%s.java'%t])
