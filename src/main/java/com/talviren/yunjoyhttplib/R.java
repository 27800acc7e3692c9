package com.talviren.yunjoyhttplib;

public final class R {
}
