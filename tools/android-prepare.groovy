// Run by gmavenplus-plugin (goal execute, phase initialize) after Maven resolved the test class path.
// 1. Unpacks every AAR dependency to target/aar/<groupId>/<artifactId>-<version>/ and puts its
//    classes.jar (+ libs/*.jar) on the class path of the AAR's own scope, by adding a jar artifact
//    to the project's resolved artifacts (Maven leaves the .aar itself off every class path).
// 2. Runs aapt (v1, Debian package "aapt") once over src/main/res and every compile-scope AAR's res/:
//    target/<artifactId>.ap_ (binary resources + compiled manifest, for Robolectric) and R.java for the
//    app package plus every library package that has resources (--extra-packages), all with the same ids.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact

def build = new File(project.build.directory)
def base = project.basedir
def framework = new File(project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk')
if (!framework.file) fail("${framework} missing: apt-get install -y aapt android-framework-res")

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs() } else {
                f.parentFile.mkdirs()
                f.withOutputStream { os -> zf.getInputStream(e).withCloseable { os << it } }
            }
        }
    }
}

def artifacts = new LinkedHashSet(project.artifacts)
def jarHandler = artifacts.find { it.type == 'jar' }.artifactHandler
def added = []
def resDirs = []
def packages = new TreeSet(['com.alsavo.auth'])   // the auth code and MapHelper read com.alsavo.auth.R
artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(build, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.file || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        unzip(a.file, dir)
        // aapt v1 rejects a format on a framework attr used inside <declare-styleable>
        // (constraintlayout 2.x: <attr format="float" name="android:alpha"/> -> "already been defined").
        def res = new File(dir, 'res')
        if (res.directory) res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def t = f.getText('UTF-8')
                def t2 = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]*)"\/>/, '<attr name="$1"/>')
                if (t2 != t) f.setText(t2, 'UTF-8')
            }
        }
        stamp.text = a.toString()
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort() ?: [])
    jars.findAll { it.file }.eachWithIndex { jar, i ->
        def art = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar',
                i == 0 ? 'aar-classes' : "aar-lib${i}", jarHandler)
        art.file = jar
        art.resolved = true
        art.dependencyTrail = a.dependencyTrail
        added << art
    }
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        if (res.directory && res.list().length > 0) resDirs << res
        def rtxt = new File(dir, 'R.txt')
        if (rtxt.file && rtxt.length() > 0) {
            def m = new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/
            if (m.find()) packages << m.group(1)
        }
    }
}
artifacts.addAll(added)
project.setResolvedArtifacts(artifacts)   // later mojos (kapt, kotlinc, javac, surefire) see the jars
log.info("AAR class jars added to the class path: ${added.size()}")
// for launching things by hand: java -cp "$(cat target/test-classpath.txt)" ...
new File(build, 'test-classpath.txt').text = project.testClasspathElements.join(File.pathSeparator)

def gen = new File(build, 'generated-sources/r')
def apk = new File(build, "${project.artifactId}.ap_")
def manifest = new File(base, 'src/main/AndroidManifest.xml')
// aapt runs every build (a few seconds): no stale R ids after a res/ edit
gen.deleteDir(); gen.mkdirs()
new File(build, 'assets').mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', framework.path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.path]
cmd += ['--extra-packages', packages.join(':'), '-J', gen.path, '-F', apk.path]
log.debug(cmd.join(' '))
def out = new StringBuilder(), err = new StringBuilder()
def p = cmd.execute()
p.waitForProcessOutput(out, err)
if (p.exitValue() != 0) fail("aapt failed (${p.exitValue()}):\n${err}\n${out}")
project.addCompileSourceRoot(gen.path)
// stand-ins for what no registry here serves (see README)
project.addCompileSourceRoot(new File(base, 'stubs').path)
