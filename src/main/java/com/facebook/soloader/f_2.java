/*
 * Scans the zip file f for entries whose names match the regex g, where group 1 is an ABI and
 * group 2 a library name, and keeps one entry per library name: the one whose ABI ranks earliest
 * in the array from SysUtil.h(). The inner class c opens the zip when it is built, computes the
 * filtered and sorted entry array lazily in j() and caches it in a_4. Both c.a() and the iterator
 * from c.c() read that cache, so the zip is scanned once per c instance. The ABIs seen are
 * reported to the n_2 given to c through q, and closing c closes the zip.
 */
package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class f_2 extends n_2 {
    protected final String g;
    protected final File f;

    /**
     * Pairs a matching zip entry with the index of its ABI in the supported list; compareTo orders
     * by the inherited field a, which is what Arrays.sort in j uses.
     */
    private static final class b extends n_2.b implements Comparable {
        final int d;
        final ZipEntry c;

        b(String soName, ZipEntry entry, int index) {
            super(soName, a(entry));
            this.c = entry;
            this.d = index;
        }

        private static String a(ZipEntry entry) {
            // For an entry named lib/x/libfoo.so with size 100, compressed size 40 and CRC 7, this
            // gives "pseudo-zip-hash-1-lib/x/libfoo.so-100-40-7", so the hash changes whenever any
            // of those four values changes.
            return String.format("pseudo-zip-hash-1-%s-%s-%s-%s", new Object[]{entry.getName(), Long.valueOf(entry.getSize()), Long.valueOf(entry.getCompressedSize()), Long.valueOf(entry.getCrc())});
        }

        @Override
        public final int compareTo(Object obj) {
            return this.a.compareTo(((b) obj).a);
        }
    }

    protected class c extends n_2.f_2 {
        private b[] a_4;
        /**
         * Opened in the field initializer, so constructing c throws IOException if f cannot be
         * opened; the file stays open until close().
         */
        private final ZipFile b = new ZipFile(com.facebook.soloader.f_2.this.f);
        private final n_2 c_3;

        final b[] j() {
            // Computed once; later calls return the cached array, including an empty one.
            if (this.a_4 == null) {
                Set linkedHashSet = new LinkedHashSet();
                HashMap hashMap = new HashMap();
                Pattern pattern = Pattern.compile(com.facebook.soloader.f_2.this.g);
                String[] supportedAbis = SysUtil.h();
                Enumeration entries = this.b.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                    Matcher matcher = pattern.matcher(zipEntry.getName());
                    if (matcher.matches()) {
                        String abi = matcher.group(1);
                        String soName = matcher.group(2);
                        int abiIndex = SysUtil.e(supportedAbis, abi);
                        // A negative index means the ABI is not in the supported list, so the
                        // entry is skipped and its ABI is not recorded.
                        if (abiIndex >= 0) {
                            linkedHashSet.add(abi);
                            // With supported ABIs {arm64-v8a, armeabi-v7a}, an armeabi-v7a
                            // libfoo.so (index 1) seen first is replaced by a later arm64-v8a one
                            // (index 0), but not the other way round.
                            b zipEntryInfo = (b) hashMap.get(soName);
                            // per library name, keep the entry with the lowest ABI index
                            if (zipEntryInfo == null || abiIndex < zipEntryInfo.d) {
                                hashMap.put(soName, new b(soName, zipEntry, abiIndex));
                            }
                        }
                    }
                }
                // Reports every supported ABI that matched, in first-seen order, including ABIs
                // whose entries lost to a lower index.
                this.c_3.q((String[]) linkedHashSet.toArray(new String[linkedHashSet.size()]));
                b[] zipEntryInfoArr = (b[]) hashMap.values().toArray(new b[hashMap.size()]);
                // Sorting happens before the k filter, so the survivors keep this order.
                Arrays.sort(zipEntryInfoArr);
                int length = zipEntryInfoArr.length;
                int i = 0;
                int i2 = 0;
                // First pass nulls entries that k rejects and counts the rest; the second loop
                // copies the survivors into an array of exactly that size, so [x, y, z] with y
                // rejected becomes [x, z].
                while (i < length) {
                    b zipEntryInfo2 = zipEntryInfoArr[i];
                    if (k(zipEntryInfo2.c, zipEntryInfo2.a)) {
                        i2++;
                    } else {
                        zipEntryInfoArr[i] = null;
                    }
                    i++;
                }
                b[] zipEntryInfoArr2 = new b[i2];
                int i3 = 0;
                i2 = 0;
                while (i3 < zipEntryInfoArr.length) {
                    b zipEntryInfo3 = zipEntryInfoArr[i3];
                    if (zipEntryInfo3 != null) {
                        i = i2 + 1;
                        zipEntryInfoArr2[i2] = zipEntryInfo3;
                    } else {
                        i = i2;
                    }
                    i3++;
                    i2 = i;
                }
                this.a_4 = zipEntryInfoArr2;
            }
            return this.a_4;
        }

        protected boolean k(ZipEntry zipEntry, String soName) {
            throw null;
        }

        c(n_2 soSource) throws IOException {
            this.c_3 = soSource;
        }

        @Override
        protected final n_2.c a() throws IOException {
            return new n_2.c(j());
        }

        @Override
        public void close() throws IOException {
            this.b.close();
        }

        @Override
        protected final n_2.e_2 c() throws IOException {
            return new a();
        }

        private final class a extends n_2.e_2 {
            private int a;

            a() {
            }

            @Override
            public final n_2.d_2 c() throws IOException {
                c.this.j();
                b zipEntryInfo = c.this.a_4[this.a++];
                InputStream inputStream = c.this.b.getInputStream(zipEntryInfo.c);
                // The stream is closed here only if building the d_2 throws; on success it is left
                // open inside the returned entry.
                try {
                    n_2.d_2 soEntry = new n_2.d_2(zipEntryInfo, inputStream);
                    return soEntry;
                } catch (Throwable th) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    throw th;
                }
            }

            @Override
            public final boolean a() {
                c.this.j();
                return this.a < c.this.a_4.length;
            }
        }
    }

    protected n_2.f_2 m() {
        throw new AbstractMethodError();
    }

    /**
     * The pattern needs at least two capture groups, otherwise matcher.group(2) in j throws
     * IndexOutOfBoundsException on the first matching entry.
     */
    public f_2(Context context, String name, File file, String pattern) {
        super(context, name);
        this.f = file;
        this.g = pattern;
    }
}
