/*
 * Runs straight through from main, and the steps share state only through static fields.
 * frameworkResPath must be set before any AAR is unpacked, because fixRes reaches framework(),
 * which runs aapt dump on that path once and caches the attribute names in frameworkAttrs.
 * appResources fills resName and declaredIds, and resources reads them right afterwards to write
 * public.xml and ids_pinned.xml. Each Lib reads the .pom next to its AAR to get its own
 * group:artifact key and its dependency keys, and orderDependentsFirst turns those keys into the
 * order of the -S folders. Every external tool goes through run(), and any non-zero exit stops the
 * build.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by antrun in generate-sources (java build/AndroidBuild.java <framework-res.apk>):
 * 1. unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes.jar and libs/*.jar into
 *    target/classes, test AARs into target/test-classes) and rewrites the parts of their res/ that aapt v1 rejects;
 * 2. pins the ids of the committed R.java (values/public.xml) for the app resources that exist, runs aapt over the
 *    app's res and the libraries' res into target/resources.ap_, generates the libraries' R classes, stops the build
 *    when aapt's app R disagrees with the committed one and then drops aapt's app R;
 * 3. writes Robolectric's test_config.properties;
 * 4. builds the native library keys (src/main/cpp) with gcc into target/native.
 */
public class AndroidBuild {
    /**
     * The app package is used to find both the committed R.java and aapt's generated one, is left
     * out of --extra-packages, and is written as android_custom_package.
     */
    static final String PKG = "com.garvevia.aiheadshot";
    /**
     * Resolved against the working directory when the class loads, so every output path below is
     * absolute, while the src/main paths stay relative and need the project root as the working
     * directory.
     */
    static final Path TARGET = Paths.get("target").toAbsolutePath();

    public static void main(String[] args) throws Exception {
        String frameworkRes = args[0];
        // Must be set before the unpacking loop, because fixRes calls dropUnknownAndroidAttrs,
        // which calls framework(), which reads this field.
        frameworkResPath = frameworkRes;
        Path unpacked = TARGET.resolve("aar-unpacked");
        List<Lib> libs = new ArrayList<>();
        // Both scopes unpack their classes, but only main AARs become Libs and take part in the
        // aapt run.
        for (String scope : List.of("main", "test")) {
            Path dir = TARGET.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.walk(dir)) {
                // Sorted so that unpack order, class copy order and the tie order in
                // orderDependentsFirst stay the same between runs.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            Path classes = TARGET.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : aars) {
                // The folder name is the file name without .aar, so a main AAR and a test AAR with
                // the same file name share one unpacked folder.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(name);
                // An existing unpacked folder is reused as is, so fixRes runs only once per AAR.
                // Deleting target/aar-unpacked forces a fresh unpack and rewrite.
                if (!Files.isDirectory(out)) {
                    unzip(aar, out);
                    if (Files.isDirectory(out.resolve("res"))) fixRes(out.resolve("res"));
                }
                List<Path> jars = new ArrayList<>();
                jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs")))
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // Resource-only AARs may have no classes.jar, which is why each jar is checked for
                // existence first.
                for (Path jar : jars) if (Files.exists(jar)) unzipClasses(jar, classes);
                if (scope.equals("main")) libs.add(new Lib(aar, out));
            }
        }
        // Resources need the dependents-first order; the native build runs last and does not
        // depend on the AARs.
        resources(frameworkRes, orderDependentsFirst(libs));
        nativeKeys();
    }

    // ---- AARs ----

    static class Lib {
        /**
         * aar is the archive; dir is its unpacked folder, which holds res, R.txt and
         * AndroidManifest.xml.
         */
        final Path aar, dir;
        /**
         * group:artifact from the pom. When the pom is missing it falls back to the AAR path, so
         * that Lib never matches any dependency key.
         */
        final String ga;
        /**
         * group:artifact keys of the pom's dependencies, whether or not they are among the
         * unpacked AARs.
         */
        final Set<String> deps = new HashSet<>();
        Lib(Path aar, Path dir) throws IOException {
            this.aar = aar;
            this.dir = dir;
            Path pom = Paths.get(aar.toString().replaceAll("\\.aar$", ".pom"));
            String text = Files.exists(pom) ? Files.readString(pom) : "";
            // The parent block is removed first so that the parent's coordinates are not taken as
            // the artifact's own. The first groupId followed directly by artifactId is used.
            Matcher own = Pattern.compile("<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>").matcher(text.replaceAll("(?s)<parent>.*?</parent>", ""));
            ga = own.find() ? own.group(1) + ":" + own.group(2) : aar.toString();
            // Every dependency whose groupId comes right before its artifactId counts, whatever
            // its scope or optional flag.
            Matcher m = Pattern.compile("(?s)<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>").matcher(text);
            while (m.find()) deps.add(m.group(1) + ":" + m.group(2));
        }
    }

    /** aapt v1 lets the first -S folder win, so a library comes before the libraries it depends on. */
    static List<Lib> orderDependentsFirst(List<Lib> libs) {
        // If two Libs share a key, the later one in the list wins the map entry.
        Map<String, Lib> byGa = new HashMap<>();
        for (Lib l : libs) byGa.put(l.ga, l);
        List<Lib> post = new ArrayList<>();
        Set<Lib> seen = new HashSet<>();
        // Depth-first post-order adds each Lib after its dependencies, and reversing puts
        // dependents first. For example, if A depends on B and B on C, post is C, B, A, and the
        // result is A, B, C, so A's res is passed first and overrides B's.
        for (Lib l : libs) visit(l, byGa, seen, post);
        Collections.reverse(post);
        return post;
    }

    static void visit(Lib l, Map<String, Lib> byGa, Set<Lib> seen, List<Lib> post) {
        // seen stops cycles and diamonds, so each Lib is added exactly once, when its first visit
        // ends.
        if (!seen.add(l)) return;
        // Sorting the keys makes the visit order independent of HashSet order. Keys that are not
        // among the main AARs are skipped.
        for (String d : new TreeSet<>(l.deps)) if (byGa.containsKey(d)) visit(byGa.get(d), byGa, seen, post);
        post.add(l);
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as ../x, is skipped rather than
                // written.
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parent folders are created here because a zip may list files without separate
                // directory entries.
                Files.createDirectories(p.getParent());
                // Files.copy reads the current entry from the stream until that entry ends.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Multi-release version folders and module-info.class are skipped, so only the
                // base class tree lands in the shared classes folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/versions/") || e.getName().equals("module-info.class")) continue;
                // Keeps .class files anywhere and any file under META-INF; all other jar resources
                // are dropped.
                if (!e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/")) continue;
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out)) continue;
                // A copied file gets the copy time as its modified time, so later builds skip it
                // until the jar is newer. Because all jars of a scope write into one folder, a
                // class present in two jars usually keeps the first copy.
                if (Files.exists(p) && Files.getLastModifiedTime(p).toMillis() >= Files.getLastModifiedTime(jar).toMillis()) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- the libraries' res, rewritten where aapt v1 (framework-res of API 29) rejects it ----

    static Set<String> frameworkAttrs;

    /**
     * Works in two passes: first it deletes folders for -v30 and above and collects macros from
     * the values folders, then it rewrites every XML file under res.
     */
    static void fixRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            Matcher q = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
            // values-v31 and layout-v30-land are deleted; values-v29 and drawable-v21 are kept.
            if (q.find() && Integer.parseInt(q.group(1)) >= 30) { deleteTree(d); continue; }
            // Macros are gathered from all values folders before any rewrite, so a macro defined
            // in one folder is inlined in every file.
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(f), o = t;
                // Decided by the parent folder name, so qualified folders such as values-night
                // count as values.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Only references that end an attribute value or fill an element's text are
                // inlined. For example, android:text="@macro/m" with m defined as Hi becomes
                // android:text="Hi".
                for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (values) {
                    // <id name="x"/> becomes <item type="id" name="x"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // <dimen name="f">50%</dimen> becomes <item name="f" type="dimen"
                    // format="fraction">50%</item>.
                    t = t.replaceAll("<dimen (name=\"[^\"]+\")>([^<]*%)</dimen>", "<item $1 type=\"dimen\" format=\"fraction\">$2</item>");
                    t = dropAndroidAttrFormats(t);
                } else {
                    // In layouts and other non-values files, a quoted @id/x becomes @+id/x, so
                    // aapt creates the id when no values file declares it.
                    t = t.replaceAll("\"@id/", "\"@+id/");
                }
                // Runs on every XML file, values or not.
                t = dropUnknownAndroidAttrs(t);
                // A file is rewritten only when something changed.
                if (!t.equals(o)) Files.writeString(f, t);
            }
        }
    }

    /** Inside declare-styleable an android: attr is a reference; a format there redefines it. */
    static String dropAndroidAttrFormats(String t) {
        // The non-greedy DOTALL match handles each styleable block on its own; text between blocks
        // passes through appendReplacement and appendTail unchanged.
        Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Handles both spellings: format before an android: name, and format after it.
            String block = m.group().replaceAll("<attr format=\"[^\"]+\" (name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1");
            // quoteReplacement keeps any $ or \ in the block literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** android: attributes newer than framework-res: dropped; android:lStar in a styleable becomes a local attr. */
    static String dropUnknownAndroidAttrs(String t) throws IOException {
        // Collects every android:Name in the text, whether it is an XML attribute, a styleable or
        // style item name, or a reference.
        Matcher m = Pattern.compile("android:([A-Za-z_]+)").matcher(t);
        Set<String> unknown = new TreeSet<>();
        while (m.find()) if (!framework().contains(m.group(1))) unknown.add(m.group(1));
        for (String a : unknown) {
            // Applies to every unknown attr, not only lStar. The new local attr is declared as
            // float whatever the framework type was.
            t = t.replace("<attr name=\"android:" + a + "\"/>", "<attr name=\"android_" + a + "\" format=\"float\"/>");
            // The same rewrite for the spelling with a space before />.
            t = t.replace("<attr name=\"android:" + a + "\" />", "<attr name=\"android_" + a + "\" format=\"float\"/>");
            // Style items that set the unknown attr are removed.
            t = t.replaceAll("(?s)<item name=\"android:" + a + "\">[^<]*</item>", "");
            // XML attributes that set the unknown attr are removed together with their leading
            // whitespace.
            t = t.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
        }
        // For example, @android:color/system_accent1_500 becomes @android:color/black.
        return t.replaceAll("@android:color/system_[a-z0-9_]+", "@android:color/black");
    }

    static Set<String> framework() throws IOException {
        // Loaded lazily: the first rewritten file pays for one aapt dump, and the set is then kept
        // for the rest of the run.
        if (frameworkAttrs == null) {
            frameworkAttrs = new HashSet<>();
            // Needs aapt on the PATH. Its exit code is not checked, so if the dump fails the set
            // holds only the five names added below.
            Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkResPath).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                // Only spec lines in the 0x0101xxxx attr range are kept. One Matcher is reused for
                // every line through reset.
                Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z_]+)").matcher("");
                for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) frameworkAttrs.add(m.group(1));
            }
            // These five names are always treated as known, even when the dump does not list them.
            frameworkAttrs.addAll(List.of("id", "name", "type", "format", "value"));
        }
        return frameworkAttrs;
    }

    /**
     * Set by main before any AAR is unpacked.
     */
    static String frameworkResPath;

    // ---- resources ----

    static void resources(String frameworkRes, List<Lib> libs) throws Exception {
        Path appRes = TARGET.resolve("app-res");
        // The app's res is copied fresh into target/app-res on each build, so public.xml and
        // ids_pinned.xml are never written into src/main/res.
        deleteTree(appRes);
        copyTree(Paths.get("src/main/res"), appRes);
        // Keys look like string/app_name and map to the committed id.
        Map<String, Integer> committed = committedR();
        Map<String, Integer> pinned = new TreeMap<>();
        Set<String> present = appResources(appRes);
        // Only committed ids whose resource still exists are pinned. For example, if the committed
        // R has string/old and string/app_name but res defines only app_name, only app_name is
        // pinned.
        for (Map.Entry<String, Integer> e : committed.entrySet()) if (present.contains(e.getKey())) pinned.put(e.getKey(), e.getValue());
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String[] tn = e.getKey().split("/");
            // resName restores the declared name from the field name, so style/Theme_App is
            // written as Theme.App. %08x zero-pads the id, for example 0x7f130001.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], resName.getOrDefault(e.getKey(), tn[1]), e.getValue()));
            // Ids that appear only as @+id in files are declared in ids_pinned.xml; ids that a
            // values file already declares are not declared again.
            if (tn[0].equals("id") && !declaredIds.contains(tn[1])) ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
        }
        // The values folder may not exist when src/main/res is missing or has no values.
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/public.xml"), pub + "</resources>\n");
        Files.writeString(appRes.resolve("values/ids_pinned.xml"), ids + "</resources>\n");

        Path gen = TARGET.resolve("generated-r");
        // Cleared so that no R class from an earlier run is left in generated-r.
        deleteTree(gen);
        Files.createDirectories(gen);
        // --non-constant-id writes R fields without final, which parseR accepts.
        // --auto-add-overlay lets a library -S folder add resources the app lacks. -m creates the
        // package folders under -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id",
                "-M", Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString(),
                "-I", frameworkRes, "-F", TARGET.resolve("resources.ap_").toString(), "-m", "-J", gen.toString(), "-S", appRes.toString()));
        Set<String> packages = new TreeSet<>();
        for (Lib l : libs) {
            if (Files.isDirectory(l.dir.resolve("res"))) { cmd.add("-S"); cmd.add(l.dir.resolve("res").toString()); }
            Path rtxt = l.dir.resolve("R.txt");
            // A library with a missing or empty R.txt gets no R class. Its AndroidManifest.xml is
            // read only in this case and must exist.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(l.dir.resolve("AndroidManifest.xml")));
                // The app package is left out because aapt already writes its R.
                if (m.find() && !m.group(1).equals(PKG)) packages.add(m.group(1));
            }
        }
        // Joined with colons, for example androidx.appcompat:androidx.core.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        run(cmd);

        Path appR = gen.resolve(PKG.replace('.', '/')).resolve("R.java");
        Map<String, Integer> made = parseR(Files.readString(appR));
        List<String> diff = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pinned.entrySet())
            if (!e.getValue().equals(made.get(e.getKey()))) diff.add(e.getKey() + " committed 0x" + Integer.toHexString(e.getValue()) + " aapt " + (made.get(e.getKey()) == null ? "none" : "0x" + Integer.toHexString(made.get(e.getKey()))));
        // The build stops with every mismatch listed at once.
        if (!diff.isEmpty()) throw new IllegalStateException("aapt ids differ from the committed R.java:\n" + String.join("\n", diff));
        // After this delete, generated-r holds only the library R classes.
        Files.delete(appR);

        // Robolectric reads com/android/tools/test_config.properties from the test classpath.
        Path cfg = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + TARGET.resolve("resources.ap_") + "\nandroid_custom_package=" + PKG + "\n");
    }

    static Map<String, Integer> committedR() throws IOException {
        return parseR(Files.readString(Paths.get("src/main/java/" + PKG.replace('.', '/') + "/R.java")));
    }

    /** type/field -> id, from an R.java (ints only; styleable arrays are left out). */
    static Map<String, Integer> parseR(String text) {
        Map<String, Integer> out = new HashMap<>();
        // Tracks the most recent inner class header; int fields before any header are ignored.
        String type = null;
        for (String line : text.split("\n")) {
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            // Accepts hex and decimal values, with or without final, so it reads both the
            // committed R and aapt's non-final R.
            Matcher f = Pattern.compile("static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+);").matcher(line);
            // styleable int fields are indexes into attr arrays, not resource ids, so they are
            // left out.
            if (f.find() && type != null && !type.equals("styleable"))
                out.put(type + "/" + f.group(1), (int) Long.decode(f.group(2)).longValue());
        }
        return out;
    }

    /**
     * Both sets are filled as a side effect of appResources and never cleared, so resources must
     * read them after calling it.
     */
    static final Map<String, String> resName = new HashMap<>();
    static final Set<String> declaredIds = new HashSet<>();

    /** type/field of each resource the app's res defines (field: the name with '.' as '_'). */
    static Set<String> appResources(Path res) throws IOException {
        Set<String> out = new HashSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern valueTag = Pattern.compile("<(string|color|dimen|style|bool|integer|string-array|integer-array|array|plurals|item)\\s([^>]*)>");
        Pattern nameAttr = Pattern.compile("name=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("type=\"([^\"]+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        for (Path f : files) {
            // The type is the folder name without qualifiers, so drawable-hdpi gives drawable and
            // values-night gives values.
            String dir = f.getParent().getFileName().toString().split("-")[0];
            String file = f.getFileName().toString();
            if (dir.equals("values")) {
                // Items inside a style body are removed, so style attribute items are not taken
                // for resources. Only items without nested tags are removed.
                String t = Pattern.compile("(?s)<style[^>]*>.*?</style>").matcher(Files.readString(f)).replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("<item[^>]*>[^<]*</item>", "")));
                // Array and plurals bodies are collapsed to their opening tag, so their inner
                // items are not counted.
                t = t.replaceAll("(?s)<(string-array|integer-array|array|plurals)([^>]*)>.*?</\\1>", "<$1$2>");
                Matcher m = valueTag.matcher(t);
                while (m.find()) {
                    Matcher n = nameAttr.matcher(m.group(2));
                    if (!n.find()) continue;
                    String type = m.group(1);
                    // An <item> counts only when it has a type, for example <item type="id"
                    // name="x"/> gives id/x.
                    if (type.equals("item")) { Matcher ty = typeAttr.matcher(m.group(2)); if (!ty.find()) continue; type = ty.group(1); }
                    // string-array and integer-array map to array, the class R uses for them.
                    if (type.endsWith("-array")) type = "array";
                    // Declared ids are stored by their raw name.
                    if (type.equals("id")) declaredIds.add(n.group(1));
                    add(out, type, n.group(1));
                }
            } else {
                // File resources use the name before the first dot, so drawable-hdpi/ic_back.9.png
                // gives drawable/ic_back.
                add(out, dir, file.substring(0, file.indexOf('.')));
            }
            // Any XML file, values included, can create ids with @+id.
            if (file.endsWith(".xml")) {
                Matcher m = newId.matcher(Files.readString(f));
                while (m.find()) add(out, "id", m.group(1));
            }
        }
        return out;
    }

    static void add(Set<String> out, String type, String name) {
        // Dots become underscores as in R field names, so Theme.App gives style/Theme_App. If two
        // names share a key, the last one wins in resName.
        String key = type + "/" + name.replace('.', '_');
        out.add(key);
        resName.put(key, name);
    }

    // ---- native library keys ----

    static void nativeKeys() throws Exception {
        Path src = Paths.get("src/main/cpp");
        // Without a cpp folder, no native library is built and no error is raised.
        if (!Files.isDirectory(src)) return;
        Path out = TARGET.resolve("native/libkeys.so");
        Files.createDirectories(out.getParent());
        // The JNI headers come from the running JDK's include and include/linux folders.
        Path home = Paths.get(System.getProperty("java.home"));
        List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2",
                "-I" + home.resolve("include"), "-I" + home.resolve("include/linux"), "-o", out.toString()));
        // Only .c files are compiled, in sorted order, into one shared library.
        try (Stream<Path> s = Files.list(src)) { s.filter(p -> p.toString().endsWith(".c")).sorted().forEach(p -> cmd.add(p.toString())); }
        run(cmd);
    }

    // ---- helpers ----

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends the tool's output to the Maven log; the call waits for the process to
        // end.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source still leaves an empty target folder.
        if (!Files.isDirectory(from)) { Files.createDirectories(to); return; }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // Files.walk lists each folder before its contents, so folders exist before files
                // are copied into them.
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts deeper paths first, so files are deleted before their folders.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
