// Stands in for the outside page router the code names by its obfuscated name: b() gives the
// router, a(path) a card for the page at that path. No page is registered with it here.
package c.a.a.a.c;

public class a {
    private static final a INSTANCE = new a();

    public static a b() {
        return INSTANCE;
    }

    public c.a.a.a.b.a a(String path) {
        return new c.a.a.a.b.a(path);
    }
}
