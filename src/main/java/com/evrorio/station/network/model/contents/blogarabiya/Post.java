package com.evrorio.station.network.model.contents.blogarabiya;

/** The Arabic blog's post has the station blog post's keys. */
public class Post extends com.evrorio.station.network.model.contents.blog.Post {
}
