package com.elvator.news;

public final class R {
}
