package com.ixvano.android.applicationmanager.manager;

import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;

/**
 * Ordinal lookup tables used by the switch statements in DownloadManager.
 */
abstract class DownloadManagerSwitchMaps {
    /**
     * Table from Message ordinals to the case numbers 1 to 120. It is sized by values().length, so
     * every ordinal the enum has at run time is a valid index, even if constants are added or
     * reordered. Slots that are never assigned keep Java's default of 0. A Message constant not
     * listed below therefore reads 0, which matches no numbered case, and a switch using this
     * table takes its default branch for it.
     */
    static final int[] $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message = new int[MessageNotifier.Message.values().length];
    /**
     * This is declared final with no initializer, so Java requires it to be assigned exactly once
     * on every path through the static block. That assignment is the array creation before the
     * Downloader.Error entries. Adding a second assignment, or a path that skips it, will not
     * compile.
     */
    static final int[] $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error;

    static {
        // Each entry sits in its own try so that a Message constant missing at run time costs only
        // its own slot. Resolving the field throws NoSuchFieldError, that single store is skipped,
        // and the constant's ordinal keeps 0. If several entries shared one try, the first missing
        // constant would leave every later entry at 0, silently sending those messages to the
        // default branch.
        try {
            // The stored numbers are case labels, not ordinals. They are assigned here at class
            // initialization from whatever ordinal() returns, so reordering the Message constants
            // changes no number in this file. Every label must appear once only. Reusing a number
            // would send two constants down the same branch. Any switch reading this table must
            // use exactly these numbers for the matching constants.
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.G.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Labels are dense and consecutive in listing order. A constant moved between entries must
        // keep its label, or the switch must be updated to match. Renumbering here alone changes
        // which branch runs.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.H.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.e1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.u1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.v1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.w1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.J.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.i1.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.K.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.L.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.h1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.M.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.j1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.k1.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.q0.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.B1.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.O.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.P.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.l1.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.Q.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.n1.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.R.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.o1.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.S.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.T.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.u.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.r.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.s.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.U.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.s0.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.V.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.t0.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.W.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.u0.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.X.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.v0.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.Y.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.w0.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.Z.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.x0.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.a0.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.y0.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.b0.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.z0.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.e0.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.c1.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.m2.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.n2.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.d0.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.b1.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.f0.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.s1.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.g0.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.f1.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.h0.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.g1.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.i0.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.r1.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.Y1.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.l0.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.p1.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.p0.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.A1.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.o0.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.z1.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.V0.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.Z0.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.W0.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.X0.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.C1.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.r0.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.U1.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.a1.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.w.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.C.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.B.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.x1.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.m0.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.y1.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.n0.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.c2.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.d2.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.x3.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.y3.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.B3.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.C3.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.f2.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.g2.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.h2.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.i2.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.k2.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.D2.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.G2.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.F2.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.I2.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.J2.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.K2.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.L2.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.M2.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.N2.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.O2.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.S2.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.R2.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.X2.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.W2.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.b3.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.c3.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.f3.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.g3.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.j3.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.k3.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.n3.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.o3.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.s3.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.t3.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.w3.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.G3.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.H3.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.M3.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        // 120 is the highest Message label. A newly mapped constant would take 121 and needs its
        // own try block, so it cannot break the entries above it.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.N3.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        // The second table must exist before any store into it below. The Message table is filled
        // in its field initializer, which runs before this static block, so the two tables never
        // depend on each other's contents. Sizing by Error.values().length works the same way as
        // the Message table: unlisted Error constants read 0 and fall to the default case.
        $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error = new int[Downloader.Error.values().length];
        // The same one-entry-per-try rule applies here. A missing Error constant skips only its
        // own store and leaves that ordinal at 0.
        try {
            // Error labels restart at 1 and form a separate numbering from the Message labels.
            // Label 1 here and label 1 in the Message table are unrelated. A switch on
            // Downloader.Error must read this table, not the Message one. Mixing them would index
            // by the wrong enum's ordinal and could even go past the end of the shorter array.
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.n.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.o.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.r.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.s.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.v.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.w.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.x.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.p.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.t.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.u.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.y.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.z.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.C.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.q.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.A.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // 16 is the highest Error label, so sixteen Error constants have their own case. The next
        // one mapped would take 17. Both tables are complete once this block ends. Class
        // initialization runs once and finishes before any other thread can read these fields, so
        // no reader sees a partly filled table. The final modifier fixes only the array
        // references. The entries stay writable, and a store from elsewhere in the package would
        // change which case runs for that constant.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.B.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
