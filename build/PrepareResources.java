/*
 * Turns the AAR archives in target/aars into build inputs, then generates R sources and a resource
 * package with a single aapt run. main goes through every AAR in aars/all in name order. It
 * unpacks each one, copies the classes out of its jars and rewrites its XML resources in place,
 * and a .done marker skips all of that on later builds. The res folders and manifest packages of
 * main AARs are then collected on every run into one aapt command. unzip, adaptRes and deleteTree
 * are called only from main; names gives the sorted AAR file names of one folder.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies put into
 * target/aars/{main,all}, puts their classes on the classpath (target/classes, or target/test-classes for the
 * AARs that only the tests use), adapts their res/ for Debian's aapt 1 against API 29, then runs aapt once to
 * make R for the app and every AAR package and target/resources.ap_ for Robolectric.
 * Usage: java build/PrepareResources.java BASEDIR FRAMEWORK_RES_APK
 */
public class PrepareResources {
    /**
     * Captures the package attribute of an AAR manifest; only the first match is used, as an entry
     * of --extra-packages.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a whole macro element with its leading whitespace, so removing it also removes its
     * indentation; a macro whose text contains a child tag does not match and is left as is.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");
        // Any AAR in aars/all but not in aars/main is test-only: its classes go to test-classes,
        // and its res is neither adapted nor given to aapt.
        Set<String> mainAars = names(target.resolve("aars/main"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : names(target.resolve("aars/all"))) {
            boolean main = mainAars.contains(aar);
            // The unpack folder is the file name minus .aar, e.g. foo-1.2.aar unpacks into
            // target/aar/foo-1.2.
            Path dir = unpacked.resolve(aar.replaceAll("\\.aar$", ""));
            Path marker = dir.resolve(".done");
            // Once the marker exists the archive is not read again, so a changed AAR with the same
            // file name keeps its old unpacked files and classes until target/aar is deleted.
            if (!Files.exists(marker)) {
                unzip(Files.newInputStream(target.resolve("aars/all").resolve(aar)), dir, name -> true);
                Path classes = target.resolve(main ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    // META-INF is skipped so the jars' manifests and signature files do not pile
                    // up in the class output.
                    unzip(Files.newInputStream(jar), classes, name -> !name.startsWith("META-INF/"));
                }
                // Runs once per unpack, inside the marker guard; the rewrites are idempotent, so a
                // second run would change nothing.
                if (main && Files.isDirectory(dir.resolve("res"))) adaptRes(dir.resolve("res"));
                // Written only after every step above succeeded, so an interrupted run redoes the
                // whole AAR next time.
                Files.writeString(marker, "");
            }
            // Outside the marker guard because resDirs and packages must be rebuilt on every run,
            // cached or not.
            if (main && Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res"));
                // A main AAR with a res folder must also have AndroidManifest.xml, otherwise
                // reading it throws and the build stops.
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // The TreeSet keeps the package names sorted and drops duplicates.
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        // Cleared first so R classes of AARs that are no longer present do not survive from an
        // earlier build.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // The app's own src/main/res is the first -S, so aapt gives its resources priority over
        // the AAR folders added after it; --auto-add-overlay lets those folders add resources the
        // app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "30",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // args[1] is the framework resource APK used as -I. --extra-packages makes aapt write an R
        // for each AAR package, and -F writes the resource package for the tests.
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-I", args[1],
                "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; any non-zero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static Set<String> names(Path dir) throws IOException {
        Set<String> out = new TreeSet<>();
        // A missing folder gives an empty set. A missing aars/main then makes every AAR test-only,
        // and a missing aars/all means only the app's own resources are packaged.
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.list(dir)) {
            s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).forEach(out::add);
        }
        return out;
    }

    /**
     * Tests the raw entry name, before it is resolved against the destination.
     */
    interface NameFilter {
        boolean accept(String name);
    }

    /**
     * Closing the ZipInputStream also closes the stream passed in, so callers hand over ownership
     * of it. Existing files are overwritten.
     */
    static void unzip(InputStream in, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest) || !filter.accept(e.getName())) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are created for every file because an archive need not list
                    // its directory entries before their files.
                    Files.createDirectories(out.getParent());
                    // Copies only the bytes of the current entry; getNextEntry then moves on to
                    // the next one.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The rewrites that aapt 1 against API 29 needs (BUILD-NOTES.md). Each one is idempotent. */
    static void adaptRes(Path res) throws IOException {
        // Covers every .xml file under res, in any folder, not only values.
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        // Macros are collected from all files first, so a reference in a layout resolves even
        // though its definition sits in a values file. If a name is defined twice, the later value
        // is kept.
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // Macro definitions are removed from each file before references to them are
            // substituted.
            String t = MACRO.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // Only references ending in a quote (attribute values) or enclosed by > and <
                // (element text) are replaced, and the closing character prevents prefix clashes.
                // For example, with macro m defined as @string/x, android:text="@macro/m" becomes
                // android:text="@string/x", while a reference to macro mm is left alone.
                t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
            // The immediate parent folder name, e.g. values-night-v31 or layout-land, decides
            // which rewrites apply.
            String folder = f.getParent().getFileName().toString();
            if (folder.startsWith("values")) {
                // In values folders: drops format from redeclared android: attrs in either
                // attribute order, replaces the lStar attr with a local android_lStar float, turns
                // id tags into item type="id", and turns percent dimens into fraction items. For
                // example, <dimen name="w">50%</dimen> becomes <item type="dimen"
                // format="fraction" name="w">50%</item>.
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*></id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            }
            // In layout folders, every @id/ reference becomes @+id/, which declares the id if no
            // other resource does.
            if (folder.startsWith("layout")) t = t.replace("=\"@id/", "=\"@+id/");
            // Reads the numeric version qualifier, e.g. 31 from values-night-v31; a folder without
            // one is skipped.
            Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) {
                // In v30 and later folders, system_ colors become the fixed gray #FF808080 and
                // android:lStar attributes are removed.
                t = t.replaceAll("@android:color/system_[a-z0-9_]+", "#FF808080")
                        .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            }
            // Files are rewritten only when something changed, so untouched files keep their
            // timestamps.
            if (!t.equals(text)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    /**
     * A missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order each path's children sort before it, so every folder is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
