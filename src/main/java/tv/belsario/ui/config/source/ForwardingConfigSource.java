/*
 * Lets configuration sources be stacked as layers, each wrapping the next through the i_2
 * interface. A call enters the outermost layer and is passed inward until some layer overrides
 * that getter and answers it. g_2 does this for w(), and may still fall back to the layer beneath
 * it. d_2 closes the stack: it wraps a dynamic proxy rather than another layer, so every chain
 * ends in defaults instead of a null. A layer's answer depends only on what it wraps, so the order
 * in which the layers are built decides which setting wins.
 */
package tv.belsario.ui.config.source;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;

/**
 * Base of the sources that wrap another one: every getter asks the wrapped source, and a
 * subclass overrides the getters it answers itself.
 */
public abstract class ForwardingConfigSource implements i_2 {
    /**
     * Set once by the constructor and never replaced. It is protected so that an overriding getter
     * can fall back to the same layer the default getters use, as g_2.w() does when its own lookup
     * gives null.
     */
    protected final i_2 wrapped;

    /**
     * The wrapped source must not be null: nothing checks it, and every non-overridden getter
     * would then throw a NullPointerException when called.
     */
    protected ForwardingConfigSource(i_2 wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Each getter below only delegates. Its return type and arguments match i_2 exactly, so adding
     * a method to i_2 means adding one more delegating line here; otherwise every layer stops
     * compiling.
     */
    public boolean o0() { return wrapped.o0(); }
    public boolean t() { return wrapped.t(); }
    public boolean I() { return wrapped.I(); }
    public boolean F0() { return wrapped.F0(); }
    public boolean f1() { return wrapped.f1(); }
    public int Y0() { return wrapped.Y0(); }
    public boolean d0() { return wrapped.d0(); }
    public boolean c1() { return wrapped.c1(); }
    public int r() { return wrapped.r(); }
    public boolean h() { return wrapped.h(); }
    public int v0() { return wrapped.v0(); }
    public boolean f0() { return wrapped.f0(); }
    /**
     * The device id is passed through unchanged. With only the default layer beneath, the result
     * is a fresh empty JSONObject, whatever the id.
     */
    public Object c(String deviceId) { return wrapped.c(deviceId); }
    public Object d(String deviceId) { return wrapped.d(deviceId); }
    public boolean H0() { return wrapped.H0(); }
    public boolean f() { return wrapped.f(); }
    public int d1() { return wrapped.d1(); }
    public boolean E() { return wrapped.E(); }
    public boolean K0() { return wrapped.K0(); }
    public boolean o() { return wrapped.o(); }
    public boolean w0() { return wrapped.w0(); }
    public boolean p0() { return wrapped.p0(); }
    public boolean J0() { return wrapped.J0(); }
    public boolean A0() { return wrapped.A0(); }
    public boolean l() { return wrapped.l(); }
    public boolean S() { return wrapped.S(); }
    public boolean Z() { return wrapped.Z(); }
    public int B() { return wrapped.B(); }
    public boolean W0() { return wrapped.W0(); }
    public boolean b() { return wrapped.b(); }
    public boolean C() { return wrapped.C(); }
    public boolean j0() { return wrapped.j0(); }
    public boolean u() { return wrapped.u(); }
    public boolean g() { return wrapped.g(); }
    /**
     * CardLayout getters reach d_2 when no layer overrides them, and d_2 answers the enum's first
     * constant.
     */
    public LayoutsConfig.CardLayout Y() { return wrapped.Y(); }
    public String n0() { return wrapped.n0(); }
    public String K() { return wrapped.K(); }
    public String b1() { return wrapped.b1(); }
    public String S0() { return wrapped.S0(); }
    public String G() { return wrapped.G(); }
    public LayoutsConfig.CardLayout L() { return wrapped.L(); }
    public String G0() { return wrapped.G0(); }
    public CharSequence L0() { return wrapped.L0(); }
    public String T() { return wrapped.T(); }
    public LayoutsConfig.CardLayout z0() { return wrapped.z0(); }
    public String z() { return wrapped.z(); }
    public CharSequence e0() { return wrapped.e0(); }
    public String D() { return wrapped.D(); }
    public String m() { return wrapped.m(); }
    public String y() { return wrapped.y(); }
    public String e1() { return wrapped.e1(); }
    public CharSequence s() { return wrapped.s(); }
    public CharSequence c() { return wrapped.c(); }
    public LayoutsConfig.CardLayout a0() { return wrapped.a0(); }
    public String p() { return wrapped.p(); }
    public String h0() { return wrapped.h0(); }
    public String n() { return wrapped.n(); }
    public String F() { return wrapped.F(); }
    public String Q() { return wrapped.Q(); }
    public String Z0() { return wrapped.Z0(); }
    public LayoutsConfig.CardLayout y0() { return wrapped.y0(); }
    public String l0() { return wrapped.l0(); }
    public String c0() { return wrapped.c0(); }
    public String V0() { return wrapped.V0(); }
    public String C0() { return wrapped.C0(); }
    public String i0() { return wrapped.i0(); }
    public String a() { return wrapped.a(); }
    public String A() { return wrapped.A(); }
    public String T0() { return wrapped.T0(); }
    public String b0() { return wrapped.b0(); }
    public String U() { return wrapped.U(); }
    public String I0() { return wrapped.I0(); }
    public String d() { return wrapped.d(); }
    public String P() { return wrapped.P(); }
    public String O() { return wrapped.O(); }
    public String R0() { return wrapped.R0(); }
    public String Q0() { return wrapped.Q0(); }
    public String D0() { return wrapped.D0(); }
    public String J() { return wrapped.J(); }
    public String m0() { return wrapped.m0(); }
    public String i() { return wrapped.i(); }
    public String q0() { return wrapped.q0(); }
    public String g0() { return wrapped.g0(); }
    public String W() { return wrapped.W(); }
    public String M() { return wrapped.M(); }
    public String u0() { return wrapped.u0(); }
    public String g1() { return wrapped.g1(); }
    public String k() { return wrapped.k(); }
    public String M0() { return wrapped.M0(); }
    public String a1() { return wrapped.a1(); }
    public String U0() { return wrapped.U0(); }
    public String s0() { return wrapped.s0(); }
    public String v() { return wrapped.v(); }
    public String x() { return wrapped.x(); }
    /**
     * This overload and b(String) take a device id, unlike the no-argument a() and b(). Overriding
     * one does not override the other.
     */
    public String a(String deviceId) { return wrapped.a(deviceId); }
    public JSONObject b(String deviceId) { return wrapped.b(deviceId); }
    public String V() { return wrapped.V(); }
    public boolean j() { return wrapped.j(); }
    public String N0() { return wrapped.N0(); }
    public String P0() { return wrapped.P0(); }
    public String r0() { return wrapped.r0(); }
    public String O0() { return wrapped.O0(); }
    public String E0() { return wrapped.E0(); }
    public String R() { return wrapped.R(); }
    public String X0() { return wrapped.X0(); }
    public String N() { return wrapped.N(); }
    public String X() { return wrapped.X(); }
    public String t0() { return wrapped.t0(); }
    public String q() { return wrapped.q(); }
    public String e() { return wrapped.e(); }
    public boolean B0() { return wrapped.B0(); }
    public boolean k0() { return wrapped.k0(); }
    public String H() { return wrapped.H(); }
    public boolean x0() { return wrapped.x0(); }
    /**
     * The only getter overridden by a layer shown here, g_2, which answers it from its
     * LayoutsConfig when that value is not null.
     */
    public LayoutsConfig.ChromecastSyncType w() { return wrapped.w(); }
}
