/*
 * Turns the project's AAR dependencies into inputs that plain javac and Robolectric can use, in a
 * fixed order. main reads key=value arguments into arg and clears gen. unpackAll then unpacks the
 * main and test AARs: it flattens their jars into class directories and patches their values XML
 * through fixForAapt1. Next, aapt runs once over the app's resources and the main libraries'
 * resources. Only after aapt succeeds does writeLibraryR turn each main library's symbol list into
 * an R class, because the values it writes are read from aapt's merged R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (JDK single-file launcher): unpacks the AAR dependencies, puts their
 * classes where javac and the tests see them, runs Debian's aapt v1 over the app's and the libraries' resources
 * (R.java, R.txt and the resources apk that Robolectric reads), and writes an R class for each library package.
 */
public class PrepareAndroid {
    /**
     * Options by key. Every key main reads must be present: a missing one gives null, and
     * Paths.get or the aapt command list then throws.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Each argument must be key=value; without '=' indexOf gives -1 and substring throws.
            // Only the first '=' splits, so a value may contain '=', and a repeated key keeps its
            // last value.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        Path aarDir = Paths.get(arg.get("aarDir"));
        Path gen = Paths.get(arg.get("gen"));
        // Cleared first so that R classes of libraries dropped since the last run do not stay
        // among the generated sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<Path> libs = new ArrayList<>();
        // Only main libraries feed aapt and get R classes. Test AARs are unpacked for their
        // classes alone, and the list returned for them is discarded.
        libs.addAll(unpackAll(Paths.get(arg.get("aarFiles")), aarDir, Paths.get(arg.get("classes"))));
        unpackAll(Paths.get(arg.get("testAarFiles")), aarDir, Paths.get(arg.get("testClasses")));

        // -m writes R.java into package directories under -J, and --auto-add-overlay lets library
        // resources add names the app does not define. aapt takes the first match left to right
        // across -S directories, so the app's res, listed first, wins over every library;
        // libraries follow in AAR file-name order.
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest"), "-I", arg.get("framework"), "-S", arg.get("res")));
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        if (Files.isDirectory(Paths.get(arg.get("assets")))) {
            cmd.add("-A");
            cmd.add(arg.get("assets"));
        }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", arg.get("symbolsDir"), "-F", arg.get("apk")));
        System.out.println(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's messages in the build log. A non-zero exit stops the build before
        // any library R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> finalSymbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(arg.get("symbolsDir"), "R.txt"))) {
            // Lines read as value type, resource type, name and value, e.g. "int string app_name
            // 0x7f0b0001", which is keyed as "string app_name". The limit of 4 keeps an int[]
            // value such as "{ 0x1, 0x2 }" whole.
            String[] f = line.split(" ", 4);
            if (f.length == 4) finalSymbols.put(f[1] + " " + f[2], line);
        }
        // Packages already written. When two AARs share a package, only the first in sorted order
        // produces an R class.
        Set<String> done = new HashSet<>();
        for (Path lib : libs) writeLibraryR(lib, finalSymbols, gen, done);
    }

    static List<Path> unpackAll(Path aarFiles, Path aarDir, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing AAR directory is not an error: nothing is unpacked and the class directory is
        // not created.
        if (!Files.isDirectory(aarFiles)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Sorted so that the unpack order, and with it which jar's class wins a name clash, is
            // the same on every run.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classes);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            deleteTree(dir);
            unzip(aar, dir);
            // classes.jar and every jar under libs land in the one class directory; a later jar
            // overwrites classes of the same name.
            if (Files.exists(dir.resolve("classes.jar"))) unzipClasses(dir.resolve("classes.jar"), classes);
            Path libsDir = dir.resolve("libs");
            if (Files.isDirectory(libsDir)) {
                try (Stream<Path> s = Files.list(libsDir)) {
                    for (Path jar : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzipClasses(jar, classes);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) fixForAapt1(dir.resolve("res"));
            // Library assets are never given to aapt; only the app's own assets directory is.
            if (Files.isDirectory(dir.resolve("assets"))) System.out.println("note: assets of " + name + " are not packaged");
            out.add(dir);
        }
        return out;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = to.resolve(e.getName()).normalize();
                // Entries whose normalized path would lead outside the target directory are
                // skipped rather than written.
                if (!t.startsWith(to)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(t);
                } else {
                    Files.createDirectories(t.getParent());
                    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries, the jar manifest and signature files directly under META-INF
                // are not copied into the shared directory.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path t = classes.resolve(n).normalize();
                if (!t.startsWith(classes)) continue;
                Files.createDirectories(t.getParent());
                // Service files from several jars are merged line by line, keeping first-seen
                // order and dropping repeated lines, so every jar's providers stay listed.
                if (n.startsWith("META-INF/services/") && Files.exists(t)) {
                    Set<String> lines = new LinkedHashSet<>(Files.readAllLines(t));
                    lines.addAll(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")));
                    Files.write(t, lines);
                } else {
                    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt v1 knows neither {@code <id name>} nor a format on an android: attr inside a declare-styleable. */
    static void fixForAapt1(Path res) throws IOException {
        Pattern styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>");
        Pattern androidAttr = Pattern.compile("<attr(?=[^>]*name=\"android:)([^>]*?)\\s+format=\"[^\"]*\"");
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files in directories whose names start with "values" are patched.
            for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(androidAttr.matcher(m.group()).replaceAll("<attr$1")));
                m.appendTail(sb);
                fixed = sb.toString();
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static void writeLibraryR(Path lib, Map<String, String> finalSymbols, Path gen, Set<String> done) throws IOException {
        Path rtxt = lib.resolve("R.txt");
        // A library with no R.txt, or an empty one, gets no R class.
        if (!Files.exists(rtxt) || Files.size(rtxt) == 0) return;
        String manifest = Files.readString(lib.resolve("AndroidManifest.xml"));
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) return;
        String pkg = m.group(1);
        // The package is the first package="..." in the library manifest. A library without one,
        // or whose package was already written, is skipped.
        if (!done.add(pkg)) return;
        Map<String, List<String>> byType = new TreeMap<>();
        int skipped = 0;
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // The value comes from the app's merged R.txt rather than the library's own, since
            // aapt assigned the final ids. Symbols the merge lacks are counted and left out.
            String fin = finalSymbols.get(f[1] + " " + f[2]);
            if (fin == null) {
                skipped++;
                continue;
            }
            String[] v = fin.split(" ", 4);
            // The fields are static but not final, so they are not compile-time constants.
            String decl = v[0].equals("int[]")
                    ? "public static int[] " + v[2] + " = new int[] " + v[3] + ";"
                    : "public static int " + v[2] + " = " + v[3] + ";";
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(decl);
        }
        if (skipped > 0) System.out.println("note: " + skipped + " symbols of " + pkg + " are not in the merged set");
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        // Written as gen/<package path>/R.java, in the tree where aapt put the app's R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before their directory, so each directory is
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
