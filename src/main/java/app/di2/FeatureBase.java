package app.di2;

import app.settings.z_2;

import app.dialogs.d0_2;
import app.dialogs.d1_2;
import app.dialogs.g1_2;
import app.dialogs.j1_2;
import app.dialogs.w_2;
import app.dialogs.z0_2;

import app.fragments.v_2;

import app.home2.i0;

import app.review.f0_2;

import app.camera.g0_2;
import app.camera.n0_2;
import app.camera.p0_2;

import app.callbacks4.a0_2;
import app.callbacks4.b0_2;
import app.callbacks4.c2_2;
import app.callbacks4.e2_2;
import app.callbacks4.i1_2;
import app.callbacks4.l1_2;
import app.callbacks4.q1_2;
import app.callbacks4.t0_2;
import app.callbacks4.u0_2;
import app.callbacks4.v0_2;
import app.callbacks4.x1_2;
import app.callbacks4.y0_2;
import app.callbacks4.y1_2;

/**
 * Declares no members of its own. It only gathers these interfaces into one abstract type, so an
 * instance can be cast to any of them. Like the other base types here, it also lists dagger.hilt.internal.GeneratedComponent.
 */
public abstract class FeatureBase implements i0, un.c_2, mo.d_2, mo.o_2, g0_2, n0_2, p0_2, zo.d_2, ap.b_2, eq.k_2,
        eq.n_2, eq.o_2, eq.r_2, w_2, d0_2, eq.i0, z0_2, d1_2, g1_2, j1_2, fq.d_2, fq.f_2, fq.i_2, fq.m_2, fq.o_2,
        tq.a_2, tq.f_2, tq.g_2, tq.n_2, a0_2, b0_2, t0_2, u0_2, v0_2, y0_2, tq.g1_2, i1_2, l1_2, q1_2, x1_2, y1_2,
        c2_2, e2_2, app.listeners4.b_2, app.listeners4.c_2, app.listeners4.f_2, app.listeners4.g_2,
        app.listeners4.l_2, app.fragments.k_2, app.fragments.l_2, app.fragments.p_2, app.fragments.r_2,
        app.fragments.s_2, v_2, or.b_2, or.c_2, or.e_2, or.f_2, or.g_2, or.j_2, rr.m_2, es.c_2, es.f_2, ks.b_2,
        us.d_2, z_2, au.a_2, au.h_2, au.j_2, f0_2, su.a_2, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
