// Build helper, run by the pom (exec-maven-plugin, generate-sources) with the JDK's single-file launcher:
//   java tools/AndroidRes.java basedir=<dir> builddir=<dir> package=<app package> androidAll=<android-all jar>
//        [aapt=aapt] [framework=/usr/share/android-framework-res/framework-res.apk]
// Maven puts no AAR on a class path and there is no Android SDK here, so this turns the AARs that
// Maven resolved (listed in target/aar-main.txt and target/aar-all.txt by dependency:build-classpath)
// into what javac, kotlinc and Robolectric need:
//   1. unpacks each AAR under target/aar/<name>/ and copies the classes of its classes.jar and
//      libs/*.jar into target/classes (test-scope AARs such as androidx.test:monitor: target/test-classes);
//   2. rewrites the libraries' res/ for Debian's aapt v1 and the Android 10 (API 29) framework-res.apk:
//      <macro> definitions are inlined; <id name=x/> becomes <item type="id" name=x/>;
//      <dimen>30%</dimen> gets format="fraction"; a format on <attr name="android:x"> is dropped;
//      framework attributes the API 29 framework lacks (android:lStar, ...) are removed wherever used;
//      references to framework resources it lacks (@android:color/system_*, ...) become a grey colour /
//      0dp / false / 0 or are removed; @id/x attribute values become @+id/x (aapt v1 rejects forward refs);
//   3. runs aapt: src/main/AndroidManifest.xml + src/main/res (+ src/main/assets) + the rewritten library
//      res (overlays, in dependency order) -> target/resources.ap_, target/R.txt and the app's R.java
//      (target/generated-sources/r);
//   4. writes R.java for each library package with the symbols of that AAR's R.txt and the app's ids;
//      styleables that need a framework attribute newer than API 29 get its real id from android-all;
//   5. writes target/test-classes/com/android/tools/test_config.properties (android_merged_manifest,
//      android_resource_apk, android_custom_package): Robolectric 4.18's DefaultManifestFactory reads it.
//   0. (always) copies src/main/java into target/generated-sources/app, leaving out every file that
//      build-excludes.txt lists (the build's one exclusion list: first-commit files that don't compile yet);
//      kotlinc and javac compile that copy.
// Skips steps 1-5 when no input changed (stamp in target/aar/stamp.txt).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs Maven resolved into class files, aapt-compatible resources, R classes and a
 * Robolectric config, all driven from main in a fixed order. main parses key=value arguments,
 * syncs the sources, fingerprints the inputs and stops early when the stamp still matches.
 * Otherwise it loads the framework's resource names, unpacks the AARs, rewrites their res through
 * the sanitize methods, runs aapt, and builds one R class per package from Symbols parsed out of
 * R.txt files. The static fwPublic and fwAll sets must be filled by loadFramework before any
 * sanitize call. macros must hold every library's definitions before any file is rewritten, and
 * extracted and edits accumulate over the whole run.
 */
public class AndroidRes {
  static final String PLACEHOLDER_COLOR = "#ff808080";
  static Set<String> fwPublic = new HashSet<>(), fwAll = new HashSet<>();
  /**
   * Every file extractClasses wrote this run; main saves the list so the next run can delete them
   * first.
   */
  static Set<Path> extracted = new TreeSet<>();
  /**
   * Macro name to body, gathered from all libraries' values files; the first definition seen wins.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * Number of library XML files whose sanitized text differs from the input; used only for the
   * summary line.
   */
  static int edits;

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Each argument must contain '='. The key is everything before the first '=', so values may
    // themselves contain '='.
    for (String a : args) { int i = a.indexOf('='); o.put(a.substring(0, i), a.substring(i + 1)); }
    Path basedir = Paths.get(o.get("basedir")).toAbsolutePath();
    Path build = Paths.get(o.get("builddir")).toAbsolutePath();
    String pkg = o.get("package");
    String aapt = o.getOrDefault("aapt", "aapt");
    Path framework = Paths.get(o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    Path manifest = basedir.resolve("src/main/AndroidManifest.xml");
    Path appRes = basedir.resolve("src/main/res"), appAssets = basedir.resolve("src/main/assets");
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Path work = build.resolve("aar"), gen = build.resolve("generated-sources/r");
    Path apk = build.resolve("resources.ap_");

    // Runs before the up-to-date check, so the source copy is refreshed on every build, even when
    // steps 1-5 are skipped.
    syncSources(basedir.resolve("src/main/java"), build.resolve("generated-sources/app"), basedir.resolve("build-excludes.txt"));
    List<Path> mainAars = readList(build.resolve("aar-main.txt"));
    // aar-all.txt also lists the main AARs, so removing them leaves only the test-scope ones.
    List<Path> testAars = new ArrayList<>(readList(build.resolve("aar-all.txt")));
    testAars.removeAll(mainAars);

    // Skip everything when nothing changed since the last run (and the outputs are still there).
    StringBuilder fp = new StringBuilder(pkg).append('\n');
    // AARs are fingerprinted by path and size only; the directory inputs below also contribute
    // each file's modification time.
    for (Path p : concat(mainAars, testAars)) fp.append(p).append(' ').append(Files.size(p)).append('\n');
    fp.append(fingerprint(appRes)).append(fingerprint(appAssets)).append(fingerprint(manifest));
    fp.append(fingerprint(basedir.resolve("tools/AndroidRes.java")));
    fp.append(fingerprint(framework)).append("androidAll=").append(o.getOrDefault("androidAll", "")).append('\n');
    if (o.containsKey("androidAll")) fp.append(fingerprint(Paths.get(o.get("androidAll"))));
    Path stamp = work.resolve("stamp.txt");
    Path marker = classes.resolve("META-INF/aar-classes.stamp");
    // Besides a matching stamp, the outputs must still exist: a wiped target/classes loses the
    // marker and forces a full rerun.
    if (Files.exists(stamp) && Files.readString(stamp).equals(fp.toString()) && Files.exists(apk)
        && Files.exists(marker) && Files.isDirectory(gen)) {
      System.out.println("[AndroidRes] up to date");
      // Rewritten even on the fast path, so the config comes back when only test-classes was
      // removed.
      writeTestConfig(testClasses, manifest, apk, pkg);
      return;
    }
    // Clearing work also keeps unpack's name-collision check limited to AARs unpacked in this run,
    // and clearing gen drops R classes of libraries that are gone.
    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes); Files.createDirectories(testClasses);

    // Must precede step 2, because every sanitize decision consults fwPublic and fwAll.
    loadFramework(aapt, framework);

    // 1. unpack (first remove the library classes a previous run put into target/classes)
    Path extractedList = build.resolve("aar-classes.lst");
    // Removes last run's library classes, so classes of AARs that are no longer dependencies leave
    // target/classes. It also resets service files that were appended to.
    if (Files.exists(extractedList))
      for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
    List<Lib> libs = new ArrayList<>();
    for (Path aar : mainAars) libs.add(unpack(aar, work, classes));
    // Test-scope AARs only contribute classes: they are not in libs, so their resources never
    // reach aapt and they get no R class.
    for (Path aar : testAars) unpack(aar, work, testClasses);
    Files.createDirectories(marker.getParent());
    // An empty marker inside target/classes; the up-to-date check requires it.
    Files.writeString(marker, "");
    Files.write(extractedList, extracted.stream().map(Path::toString).collect(Collectors.toList()));

    // 2. sanitize library resources
    for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) collectMacros(l.dir.resolve("res"));
    for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) {
      l.aaptRes = l.dir.resolve("res-aapt");
      sanitizeTree(l.dir.resolve("res"), l.aaptRes);
    }
    System.out.println("[AndroidRes] " + libs.size() + " AARs (+" + testAars.size() + " test), " + edits + " resource edits for aapt v1");

    // 3. aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", build.toString()));
    // The app's res goes first, then each library's rewritten res in dependency order.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Lib l : libs) if (l.aaptRes != null) { cmd.add("-S"); cmd.add(l.aaptRes.toString()); }
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // aapt's output is shown whenever it reports an error. Only a non-zero exit stops the build.
    if (rc != 0 || out.contains("ERROR") || out.contains("error:")) {
      System.out.println(out);
      if (rc != 0) throw new IllegalStateException("aapt failed, exit " + rc);
    }

    // 4. library R classes (only the symbols each AAR's R.txt lists, with the app's ids)
    Symbols app = Symbols.read(build.resolve("R.txt"));
    Map<String, Symbols> perPackage = new TreeMap<>();
    for (Lib l : libs) {
      Path rtxt = l.dir.resolve("R.txt");
      // Skipped: AARs with no manifest package, those sharing the app's package (whose R.java aapt
      // already wrote via -J), and those without R.txt. AARs that share a package are merged into
      // one Symbols.
      if (l.pkg == null || l.pkg.equals(pkg) || !Files.exists(rtxt)) continue;
      perPackage.computeIfAbsent(l.pkg, k -> new Symbols()).addAll(Symbols.read(rtxt));
    }
    // Without androidAll the map is empty, so library styleable fields for framework attributes
    // absent from framework-res are counted as missing.
    Map<String, Integer> fwAttrIds = o.containsKey("androidAll") ? frameworkAttrIds(Paths.get(o.get("androidAll"))) : Map.of();
    int missing = 0, written = 0;
    for (Map.Entry<String, Symbols> e : perPackage.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      missing += writeR(gen, e.getKey(), e.getValue(), app, fwAttrIds);
      written++;
    }
    System.out.println("[AndroidRes] R classes for " + pkg + " + " + written + " library packages; "
        + missing + " stale library symbols left out");

    // 5. Robolectric test config
    writeTestConfig(testClasses, manifest, apk, pkg);
    // Written last, so a run that fails before this point leaves the old stamp and is redone next
    // time.
    Files.writeString(stamp, fp.toString());
  }

  /**
   * One main AAR: its unpack directory, the package from its manifest (null when none is found),
   * and its sanitized res directory (null when it has no res).
   */
  static class Lib { Path dir; String pkg; Path aaptRes; }

  /** Copies the sources that the exclusion list does not name; removes stale copies. */
  static void syncSources(Path src, Path dest, Path excludesFile) throws IOException {
    // Entries are paths relative to src/main/java with '/' separators. Blank lines and lines
    // starting with '#' are ignored, and a leading "src/main/java/" (14 characters) is stripped so
    // either form works.
    Set<String> excluded = new HashSet<>();
    if (Files.exists(excludesFile))
      for (String l : Files.readAllLines(excludesFile)) {
        l = l.strip();
        if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l.startsWith("src/main/java/") ? l.substring(14) : l);
      }
    Set<Path> wanted = new HashSet<>();
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel)) continue;
        Path to = dest.resolve(rel);
        wanted.add(to);
        n++;
        // Identical copies are left untouched, keeping their timestamps. The size check avoids
        // reading both files when the lengths already differ.
        if (Files.exists(to) && Files.size(to) == Files.size(f) && Arrays.equals(Files.readAllBytes(to), Files.readAllBytes(f))) continue;
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    if (Files.isDirectory(dest))
      try (Stream<Path> s = Files.walk(dest)) {
        // Deletes copies of files that were removed from src or newly listed as excluded. Empty
        // directories stay.
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
      }
    System.out.println("[AndroidRes] " + n + " source files in the build, " + excluded.size() + " on build-excludes.txt");
  }

  static List<Path> readList(Path f) throws IOException {
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    // The file holds one class-path string joined by the platform's path separator (':' on Unix),
    // as dependency:build-classpath writes it.
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(String::trim).filter(x -> !x.isEmpty())
        .map(Paths::get).collect(Collectors.toList());
  }

  static List<Path> concat(List<Path> a, List<Path> b) { List<Path> r = new ArrayList<>(a); r.addAll(b); return r; }

  static String fingerprint(Path p) throws IOException {
    // A missing path adds nothing, so a project without assets still gets a stable fingerprint.
    if (!Files.exists(p)) return "";
    try (Stream<Path> s = Files.walk(p)) {
      // Sorted so the same tree always yields the same text regardless of walk order.
      return s.filter(Files::isRegularFile).sorted().map(f -> {
        try { return f + " " + Files.size(f) + " " + Files.getLastModifiedTime(f).toMillis() + "\n"; }
        catch (IOException e) { throw new UncheckedIOException(e); }
      }).collect(Collectors.joining());
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is already empty when
      // it is deleted.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  // ---- framework resources (public names from `aapt dump resources framework-res.apk`)
  static void loadFramework(String aapt, Path framework) throws Exception {
    // aapt prints one "spec resource 0x... android:type/name: flags=0x..." line per framework
    // resource; the pattern takes the type, the name and the hex flags.
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([^/]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (!m.find()) continue;
        String key = m.group(1) + "/" + m.group(2);
        fwAll.add(key);
        // Bit 0x40000000 of the spec flags is aapt's public flag.
        if ((Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) fwPublic.add(key);
      }
    }
    // An empty public set means the dump could not be read, so it fails just like a non-zero exit.
    if (p.waitFor() != 0 || fwPublic.isEmpty()) throw new IllegalStateException("cannot read " + framework);
  }

  // ---- unpack an AAR; its classes go to classesDir
  static Lib unpack(Path aar, Path work, Path classesDir) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // The path three levels up from a local-repository AAR (group/artifact/version/x.aar)
    // identifies its group. It is used only to separate AARs that share a file name.
    String group = aar.getParent().getParent().getParent().toString();  // ~/.m2/.../group/artifact/version/x.aar
    Path dir = work.resolve(name);
    // If an AAR with the same file name was already unpacked this run, a hash of the group path is
    // appended, e.g. core-1.0 becomes core-1.0-<hex>.
    if (Files.exists(dir)) dir = work.resolve(name + "-" + Integer.toHexString(group.hashCode()));
    Lib lib = new Lib(); lib.dir = dir;
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        Path t = dir.resolve(e.getName()).normalize();
        // Entries whose normalized path would leave the unpack directory, such as "../x", are
        // skipped.
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) extractClasses(jar, classesDir);
    Path mf = dir.resolve("AndroidManifest.xml");
    if (Files.exists(mf)) {
      // Finds the package attribute anywhere inside the opening manifest tag; DOTALL lets that tag
      // span several lines.
      Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(mf));
      if (m.find()) lib.pkg = m.group(1);
    }
    return lib;
  }

  static void extractClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Skips the jar manifest, module descriptors and jar signature files, since all the jars
        // are merged into one directory.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path t = dest.resolve(n).normalize();
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        // When a second jar registers the same service interface, its lines are appended after a
        // newline instead of replacing the first jar's entries.
        if (n.startsWith("META-INF/services/") && Files.exists(t)) {  // merge service registrations
          byte[] add = z.readAllBytes();
          Files.write(t, ("\n" + new String(add, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } else {
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
        // Recorded even when appended, so the next run deletes the merged file as a whole.
        extracted.add(t);
      }
    }
  }

  // ---- resource rewriting for aapt v1 against the API 29 framework
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
  /**
   * Group 2 is the framework attribute name; group 5 is any body, such as enum or flag children,
   * which is dropped along with the format.
   */
  static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\s+([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
  static final Pattern ELEMENT_WITH_REF = Pattern.compile("<(\\w+)((?:\\s+[\\w:]+=\"[^\"]*\")*)\\s*>\\s*([@?]\\*?android:[^<\\s]+)\\s*</\\1>");
  static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>(.*?)</item>", Pattern.DOTALL);
  /**
   * Matches only prefixed attributes (ns:name="value"), including xmlns declarations. Unprefixed
   * attributes such as style pass through unchanged.
   */
  static final Pattern XML_ATTR = Pattern.compile("\\s+([\\w]+):([A-Za-z0-9_]+)\\s*=\\s*\"([^\"]*)\"");
  /**
   * Groups: 1 is '@' or '?', 2 is the private marker '*', 3 is the optional type and 4 is the
   * name. For example, "@*android:string/x" yields string/x, checked against fwAll.
   */
  static final Pattern FW_REF = Pattern.compile("([@?])(\\*?)android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)");
  static final Pattern PARENT = Pattern.compile("\\s+parent=\"([@?]\\*?android:[^\"]+)\"");

  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // Macros are read only from XML files in values* directories.
      for (Path f : s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
      }
    }
  }

  static String expandMacros(String s) {
    // Repeats so that macros whose bodies use other macros expand too, but it stops after 10
    // passes. An unknown @macro/x is left as written.
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
      m.appendTail(b);
      s = b.toString();
    }
    return s;
  }

  static boolean fwKnown(String ref) {
    Matcher m = FW_REF.matcher(ref);
    // Text that is not a framework reference counts as known, so it is never removed.
    if (!m.find()) return true;
    // A reference without a type, e.g. "?android:colorAccent", is looked up as attr/colorAccent.
    String type = m.group(3) == null ? "attr" : m.group(3);
    if (m.group(1).equals("?") && m.group(3) == null) type = "attr";
    String key = type + "/" + m.group(4);
    return m.group(2).isEmpty() ? fwPublic.contains(key) : fwAll.contains(key);
  }

  static boolean hasUnknownRef(String s) {
    Matcher m = FW_REF.matcher(s);
    while (m.find()) if (!fwKnown(m.group(0))) return true;
    return false;
  }

  static String placeholder(String type) {
    switch (type) {
      case "color": return PLACEHOLDER_COLOR;
      case "dimen": return "0dp";
      case "integer": return "0";
      case "bool": return "false";
      case "fraction": return "0%";
      case "string": return "";
      // Any other type has no placeholder, so callers drop the whole element.
      case "drawable": return "@android:color/transparent";
      default: return null;
    }
  }

  static void sanitizeTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        Files.createDirectories(t.getParent());
        String dirName = f.getParent().getFileName().toString();
        // Non-XML files such as images are copied byte for byte.
        if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
        String in = Files.readString(f);
        // Files in values* directories hold resource definitions; every other XML file is a
        // layout, drawable or similar, whose attributes are rewritten.
        String out = dirName.startsWith("values") ? sanitizeValues(in) : sanitizeXml(in);
        if (!out.equals(in)) edits++;
        Files.writeString(t, out);
      }
    }
  }

  static String sanitizeValues(String s) {
    // Macro definitions are removed before expansion, so their bodies are only inlined where they
    // are referenced.
    s = MACRO.matcher(s).replaceAll("");
    s = expandMacros(s);
    // For example, <id name="a"/> becomes <item type="id" name="a"/>.
    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // aapt v1 wants an explicit fraction format for <dimen>30%</dimen>
    s = DIMEN_FRACTION.matcher(s).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
    // <attr name="android:x" format=".."/>: aapt v1 rejects a format on framework attrs; unknown ones go away
    s = replace(ANDROID_ATTR_DECL, s, m -> {
      // A declaration of an attribute the framework does not expose is removed together with any
      // enum or flag children.
      if (!fwPublic.contains("attr/" + m.group(2))) return "";
      return "<attr name=\"android:" + m.group(2) + "\"/>";
    });
    // style items on framework attributes newer than the framework
    s = replace(ITEM_ANDROID, s, m -> fwPublic.contains("attr/" + m.group(1)) && !hasUnknownRef(m.group(2)) ? m.group(0) : "");
    // values that point at framework resources newer than the framework
    s = replace(ELEMENT_WITH_REF, s, m -> {
      // For example, <color name="c">@android:color/system_x</color> becomes <color
      // name="c">#ff808080</color> when the framework lacks that colour.
      if (fwKnown(m.group(3))) return m.group(0);
      String tag = m.group(1);
      String type = tag;
      Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(2));
      if (tag.equals("item")) {
        // An item without a type is a style item whose non-framework attribute points at an
        // unknown framework resource; with no placeholder for it, the item is removed.
        if (!tm.find()) return "";  // a style item
        type = tm.group(1);
      }
      String ph = placeholder(type);
      return ph == null ? "" : "<" + tag + m.group(2) + ">" + ph + "</" + tag + ">";
    });
    // Drops only the parent attribute; the style then has no parent.
    s = replace(PARENT, s, m -> fwKnown(m.group(1)) ? m.group(0) : "");
    return s;
  }

  static String sanitizeXml(String s) {
    s = expandMacros(s);
    return replace(XML_ATTR, s, m -> {
      String ns = m.group(1), name = m.group(2), value = m.group(3);
      if (ns.equals("xmlns")) return m.group(0);
      // An android: attribute that the framework does not make public is removed from the element.
      if (ns.equals("android") && !fwPublic.contains("attr/" + name)) return "";
      // Any attribute whose value references an unknown framework resource is removed, unless its
      // name contains "color", in which case it gets the grey placeholder.
      if (hasUnknownRef(value)) return name.toLowerCase().contains("color") ? " " + ns + ":" + name + "=\"" + PLACEHOLDER_COLOR + "\"" : "";
      // aapt v1 rejects @id/x before x is declared (forward references); @+id/x declares it
      if (value.startsWith("@id/")) return " " + ns + ":" + name + "=\"@+id/" + value.substring(4) + "\"";
      return m.group(0);
    });
  }

  interface Fn { String apply(Matcher m); }

  static String replace(Pattern p, String s, Fn f) {
    Matcher m = p.matcher(s);
    StringBuilder b = new StringBuilder();
    boolean changed = false;
    while (m.find()) {
      String r = f.apply(m);
      if (!r.equals(m.group(0))) changed = true;
      // quoteReplacement keeps '$' and '\' in replacement text literal instead of treating them as
      // group references.
      m.appendReplacement(b, Matcher.quoteReplacement(r));
    }
    // When every replacement equals its match, the input is returned unchanged and the partly
    // built buffer is discarded.
    if (!changed) return s;
    m.appendTail(b);
    return b.toString();
  }

  // ---- R.txt handling. Lines: "int <type> <name> 0x7f..", "int[] styleable <Name> { ids }", "int styleable <Name>_<attr> <index>"
  static class Symbols {
    final Map<String, String> values = new LinkedHashMap<>();               // "type name" -> "0x7f.."
    final Map<String, List<Integer>> arrays = new LinkedHashMap<>();          // styleable -> attr ids
    /**
     * Index field names, e.g. "Foo_bar", mapped to their position in that styleable's array.
     */
    final Map<String, LinkedHashMap<String, Integer>> indices = new LinkedHashMap<>(); // styleable -> (index field -> index)

    boolean isEmpty() { return values.isEmpty() && arrays.isEmpty(); }

    void addAll(Symbols o) {
      values.putAll(o.values);
      // When styleables collide, the first array is kept, while index fields of both libraries are
      // merged.
      o.arrays.forEach(arrays::putIfAbsent);
      o.indices.forEach((k, v) -> indices.computeIfAbsent(k, x -> new LinkedHashMap<>()).putAll(v));
    }

    static Symbols read(Path rtxt) throws IOException {
      Symbols s = new Symbols();
      String current = null;
      for (String line : Files.readAllLines(rtxt)) {
        // Splitting into at most 4 fields keeps a styleable's whole "{ a, b }" list in p[3];
        // shorter lines are skipped.
        String[] p = line.trim().split("\\s+", 4);
        if (p.length < 4) continue;
        if (p[0].equals("int[]")) {
          current = p[2];
          List<Integer> ids = new ArrayList<>();
          // For example, "{ 0x0101000e, 0x7f010002 }" becomes [0x0101000e, 0x7f010002]; an empty
          // "{ }" gives an empty list.
          for (String x : p[3].replaceAll("[{}\\s]", "").split(",")) if (!x.isEmpty()) ids.add(Integer.decode(x));
          s.arrays.put(current, ids);
          s.indices.put(current, new LinkedHashMap<>());
        } else if (p[1].equals("styleable")) {
          // Index lines are kept only when they follow their own array line, e.g. "int styleable
          // Foo_bar 1" after "int[] styleable Foo { ... }".
          if (current != null && p[2].startsWith(current + "_")) s.indices.get(current).put(p[2], Integer.parseInt(p[3]));
        } else {
          s.values.put(p[1] + " " + p[2], p[3]);
        }
      }
      return s;
    }
  }

  /** Ids of all android.R.attr fields of android-all (the SDK Robolectric runs), newer ones included. */
  static Map<String, Integer> frameworkAttrIds(Path androidAll) throws Exception {
    Path javap = Paths.get(System.getProperty("java.home"), "bin", "javap");
    // Uses the running JDK's javap to print the compile-time constants of android.R$attr from the
    // android-all jar. The output lines look like "public static final int name = 16842752;".
    Process p = new ProcessBuilder(javap.toString(), "-constants", "-cp", androidAll.toString(), "android.R$attr")
        .redirectErrorStream(true).start();
    Map<String, Integer> ids = new HashMap<>();
    Matcher m = Pattern.compile("static final int (\\w+) = (-?\\d+);").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) ids.put(m.group(1), Integer.parseInt(m.group(2)));
    // The exit status is not checked; if javap prints no constants, the map is empty.
    p.waitFor();
    return ids;
  }

  static int writeR(Path gen, String pkg, Symbols lib, Symbols app, Map<String, Integer> fwAttrIds) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    int missing = 0;
    // Each library symbol takes the id the app's R.txt assigned to it. Symbols absent from the
    // app's R.txt are left out and counted as missing.
    for (String k : lib.values.keySet()) {
      String v = app.values.get(k);
      if (v == null) { missing++; continue; }
      String[] tn = k.split(" ", 2);
      field(byType, tn[0], "int", tn[1], v);
    }
    for (Map.Entry<String, LinkedHashMap<String, Integer>> e : lib.indices.entrySet()) {
      String name = e.getKey();
      List<Integer> appIds = app.arrays.get(name);
      // A styleable missing from the app counts as missing once for the array and once per index
      // field.
      if (appIds == null) { missing += 1 + e.getValue().size(); continue; }
      // attr id of every index field the library expects; framework attrs newer than the API 29
      // framework-res (stripped for aapt, e.g. android:lStar) come back with their real ids
      Map<String, Integer> idOf = new LinkedHashMap<>();
      LinkedHashMap<String, Integer> appIdx = app.indices.getOrDefault(name, new LinkedHashMap<>());
      // Maps each app index field to its attribute id, e.g. Foo_bar at index 1 of {0x0101000e,
      // 0x7f010002} maps to 0x7f010002.
      for (String f : appIdx.keySet()) idOf.put(f, appIds.get(appIdx.get(f)));
      for (String f : e.getValue().keySet()) {
        if (idOf.containsKey(f)) continue;
        String attr = f.substring(name.length() + 1);
        // For a field such as Foo_android_lStar, 8 characters ("android_") are stripped to get the
        // framework attribute name to look up.
        Integer id = attr.startsWith("android_") ? fwAttrIds.get(attr.substring(8)) : null;
        if (id == null) { missing++; continue; }
        idOf.put(f, id);
      }
      // Merges the app's ids with the added framework ids in ascending order, with duplicates
      // collapsed. Every index is then recomputed as a position in that list: for app {0x7f010005}
      // plus a framework 0x01010500, the framework field gets 0 and the app field gets 1.
      TreeSet<Integer> sorted = new TreeSet<>(appIds);
      sorted.addAll(idOf.values());
      List<Integer> ids = new ArrayList<>(sorted);
      field(byType, "styleable", "int[]", name, ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ", "{ ", " }")));
      // Emits only the index fields the library's R.txt lists, although the array holds all of the
      // app's ids for that styleable.
      for (String f : e.getValue().keySet())
        if (idOf.containsKey(f)) field(byType, "styleable", "int", f, String.valueOf(ids.indexOf(idOf.get(f))));
    }
    StringBuilder src = new StringBuilder("/* Generated by tools/AndroidRes.java from the AAR's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    // byType is a TreeMap, so the nested classes (attr, id, styleable, ...) appear in name order.
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src.toString());
    return missing;
  }

  static void field(Map<String, StringBuilder> byType, String type, String javaType, String name, String value) {
    byType.computeIfAbsent(type, t -> new StringBuilder())
        .append("    public static final ").append(javaType).append(' ').append(name).append(" = ").append(value).append(";\n");
  }

  static void writeTestConfig(Path testClasses, Path manifest, Path apk, String pkg) throws IOException {
    // Robolectric looks for this classpath resource; the paths are absolute, because main resolves
    // basedir and builddir to absolute paths.
    Path f = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(f.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", pkg);
    try (Writer w = Files.newBufferedWriter(f)) { p.store(w, "Generated by tools/AndroidRes.java for Robolectric"); }
  }
}
