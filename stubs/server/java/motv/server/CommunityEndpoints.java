// Stand-in backend: topics, posts (short, long and in-movie), likes, follows, the fan circle, film experts,
// comments with replies on specials and posts, the reminders of replies, in-movie templates and magic-face tasks,
// the OSS STS credentials and an OSS upload store. Seeds from data.json's "community" object.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public final class CommunityEndpoints {
    static final int PAGE = 10;

    static final class Post {
        int id, topicId, type, templateId;
        String uid, title = "", content = "", videoUrl = "", videoBg = "", time;
        final List<String> pictures = new ArrayList<>();
        final Set<String> likers = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, parentId, replyId;
        String targetId, type, uid, replyUid, content, time;
        final Set<String> likers = new LinkedHashSet<>();
    }

    static final class State {
        final List<Post> posts = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        /** Reminders: [to uid, comment id, read 0/1]. */
        final List<String[]> reminders = new ArrayList<>();
        final Map<String, Set<String>> follows = new HashMap<>();
        final Map<Integer, JsonObject> tasks = new java.util.LinkedHashMap<>();
        final Map<String, List<JsonObject>> photos = new HashMap<>();
        final Map<String, Upload> uploads = new HashMap<>();
        int nextId = 1000;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private CommunityEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> seed(s, new State()));
    }

    static void register(Router r, Store s) {
        Router.Handler info = r.handler("/personal/user/getInfo");
        if (info != null) r.on("/personal/user/getInfo", q -> {
            JsonObject o = Router.GSON.toJsonTree(info.handle(q)).getAsJsonObject();
            Store.User u = q.param("userId").isEmpty() ? q.user : q.store.userById(q.param("userId"));
            if (u != null) o.addProperty("userMasterType", expert(q, u) ? 1 : 0);
            return o;
        });
        r.on("/comment/topic/index", CommunityEndpoints::topicHome);
        r.on("/comment/topic/commentList", q -> { JsonObject o = page(q, posts(q, p -> true)); o.add("commentList", o.remove("list")); return o; });
        r.on("/comment/topic/getFilmTheoryTopicList", q -> topics(q, 2));
        r.on("/comment/topic/getLimmersiveTopicList", q -> topics(q, 1));
        r.on("/comment/topic/getLightShadowInterpretTopicList", q -> topics(q, 3));
        r.on("/comment/topic/topicDetail", CommunityEndpoints::topicDetail);
        r.on("/comment/topic/getTopicComments", q -> page(q, posts(q, p -> p.topicId == q.intParam("topicId", 0), "0".equals(q.param("queryType"))
                ? (a, b) -> b.likers.size() - a.likers.size() : (a, b) -> b.time.compareTo(a.time))));
        r.on("/comment/topic/getAllTemplateScene", q -> page(q, templates(q, q.intParam("topicId", 0))));
        r.on("/comment/topic/getShareData", CommunityEndpoints::share);
        r.on("/comment/topic/followTopic", q -> follow(q, true));
        r.on("/comment/topic/unFollowTopic", q -> follow(q, false));
        r.on("/comment/topic/addTopicComment", CommunityEndpoints::addPost);
        r.on("/comment/topic/getMyTopicComment", q -> page(q, posts(q, p -> p.uid.equals(q.needUser().uId))));
        r.on("/comment/topic/delTopicComment", CommunityEndpoints::delPost);
        r.on("/comment/topic/getMyFollow", CommunityEndpoints::myFollows);
        r.on("/comment/topic/getMyVideos", CommunityEndpoints::myVideos);
        r.on("/comment/topic/delTemplateVideo", CommunityEndpoints::delVideo);
        r.on("/comment/topic/topicCommentDetail", CommunityEndpoints::postDetail);
        r.on("/comment/topic/getCommentList", q -> comments(q, q.param("topicCommentId"), null));
        r.on("/comment/topic/getCommentsByUserId", CommunityEndpoints::works);
        r.on("/comment/community/masterList", CommunityEndpoints::experts);
        r.on("/comment/getMyLike", CommunityEndpoints::myLikes);
        r.on("/comment/like", q -> like(q, true));
        r.on("/comment/unLike", q -> like(q, false));
        r.on("/comment/getCrowdCommentList", q -> comments(q, q.param("commentTargetId"), q.param("type")));
        r.on("/comment/detail", CommunityEndpoints::commentDetail);
        r.on("/comment/add", q -> addComment(q, null));
        r.on("/comment/reply", q -> addComment(q, q.param("replyCommentId")));
        r.on("/comment/delete", CommunityEndpoints::delComment);
        r.on("/comment/getComments", CommunityEndpoints::reminders);
        r.on("/comment/receiptRead", q -> { for (String[] m : state(q.store).reminders) if (m[0].equals(q.needUser().uId)) m[2] = "1"; return null; });
        r.on("/comment/topic/getTemplateList", q -> templates(q, q.intParam("topicId", 0)));
        r.on("/comment/topic/getTemplateDetail", CommunityEndpoints::templateDetail);
        r.on("/comment/topic/getUseImageList", CommunityEndpoints::photos);
        r.on("/comment/topic/delPhoto", q -> { state(q.store).photos.getOrDefault(q.needUser().uId, new ArrayList<>()).removeIf(p -> p.get("photoId").getAsString().equals(q.param("photoId"))); return null; });
        r.on("/comment/getPrivacyTips", q -> { JsonObject o = new JsonObject(); o.addProperty("tipsContent", s.obj("community").get("privacyTips").getAsString()); return o; });
        r.on("/comment/createMagicFaceTask", CommunityEndpoints::createTask);
        r.on("/comment/queryMagicFaceTask", CommunityEndpoints::queryTask);
        r.open("/common/stsAuth", CommunityEndpoints::sts);
        r.open("/common/shortVideoStsAuth", CommunityEndpoints::sts);
        for (JsonElement b : s.obj("community").getAsJsonArray("buckets")) r.open("/" + b.getAsString() + "/*", CommunityEndpoints::upload);
    }

    static State seed(Store s, State st) {
        JsonObject c = s.obj("community");
        for (JsonElement e : c.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = st.nextId++;
            p.topicId = o.get("topicId").getAsInt();
            p.uid = s.userByMobile(o.get("mobile").getAsString()).uId;
            p.title = o.get("title").getAsString();
            p.content = o.get("content").getAsString();
            p.time = o.get("time").getAsString();
            for (JsonElement pic : o.getAsJsonArray("pictures")) p.pictures.add(pic.getAsString());
            st.posts.add(0, p);
        }
        return st;
    }

    // ---- topics

    static JsonObject topic(Req q, int id) {
        for (JsonElement e : q.store.obj("community").getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw Router.fail(-1, "话题不存在");
    }

    static boolean follows(Req q, int topicId) {
        return q.user != null && state(q.store).follows.getOrDefault(q.user.uId, Set.of()).contains(String.valueOf(topicId));
    }

    static int postCount(Req q, int topicId) {
        return (int) state(q.store).posts.stream().filter(p -> p.topicId == topicId).count();
    }

    static JsonObject topicBean(Req q, JsonObject t) {
        JsonObject o = q.withUrls(t, "bgPictureUrl");
        int id = t.get("topicId").getAsInt();
        o.addProperty("talkOverNum", postCount(q, id));
        o.addProperty("totalTopicCommentNum", postCount(q, id));
        o.addProperty("follow", follows(q, id));
        return o;
    }

    static Object topics(Req q, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : q.store.obj("community").getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicType").getAsInt() == type) list.add(topicBean(q, e.getAsJsonObject()));
        }
        return page(q, list);
    }

    static Object topicHome(Req q) {
        JsonObject c = q.store.obj("community");
        JsonObject o = q.withUrls(c.getAsJsonObject("home"), "topicPageImage");
        JsonArray topics = c.getAsJsonArray("topics");
        o.addProperty("topicNum", String.valueOf(topics.size()));
        o.addProperty("topicCommentNum", String.valueOf(state(q.store).posts.size()));
        JsonArray draws = new JsonArray();
        JsonObject hot = draw(3, "热门话题");
        JsonArray children = new JsonArray();
        for (JsonElement e : topics) {
            JsonObject t = e.getAsJsonObject(), ch = new JsonObject();
            ch.add("topicId", t.get("topicId"));
            ch.add("topicName", t.get("topicTitle"));
            ch.add("topicType", t.get("topicType"));
            ch.addProperty("topicImage", q.url(t.get("bgPictureUrl").getAsString()));
            ch.addProperty("statsName", t.get("topicTypeName").getAsString());
            ch.addProperty("statsTalk", postCount(q, t.get("topicId").getAsInt()) + "讨论");
            children.add(ch);
        }
        hot.add("list", children);
        draws.add(hot);
        JsonObject posts = draw(4, "热门帖子");
        posts.add("commentList", Router.GSON.toJsonTree(posts(q, p -> true)));
        draws.add(posts);
        o.add("drawList", draws);
        return o;
    }

    static JsonObject draw(int type, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("itemType", 2);
        d.addProperty("drawType", type);
        d.addProperty("drawName", name);
        return d;
    }

    static Object topicDetail(Req q) {
        JsonObject o = topicBean(q, topic(q, q.intParam("topicId", 0)));
        List<JsonObject> templates = templates(q, q.intParam("topicId", 0));
        o.addProperty("transverseDisplay", !templates.isEmpty());
        o.add("videoTemplateList", Router.GSON.toJsonTree(templates));
        o.addProperty("userMasterType", q.user != null && expert(q, q.user) ? 1 : 0);
        return o;
    }

    static Object follow(Req q, boolean on) {
        String id = String.valueOf(topic(q, q.intParam("topicId", 0)).get("topicId").getAsInt());
        Set<String> set = state(q.store).follows.computeIfAbsent(q.needUser().uId, k -> new LinkedHashSet<>());
        if (on) set.add(id); else set.remove(id);
        return null;
    }

    static Object myFollows(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : state(q.store).follows.getOrDefault(q.needUser().uId, Set.of())) list.add(topicBean(q, topic(q, Integer.parseInt(id))));
        return page(q, list);
    }

    static Object share(Req q) {
        JsonObject o = new JsonObject();
        o.addProperty("shareTitle", q.store.obj("community").getAsJsonObject("home").get("topicPageName").getAsString());
        o.addProperty("shareContent", q.store.obj("community").getAsJsonObject("home").get("topicPageDesc").getAsString());
        o.addProperty("shareResourceUrl", q.url("/share/topic?dataType=" + q.param("dataType")));
        return o;
    }

    // ---- posts

    static List<JsonObject> posts(Req q, Predicate<Post> keep) {
        return posts(q, keep, null);
    }

    /** The posts kept, newest stored first, or in the order given (a topic's hot or latest). */
    static List<JsonObject> posts(Req q, Predicate<Post> keep, Comparator<Post> order) {
        List<Post> found = new ArrayList<>();
        for (Post p : state(q.store).posts) if (keep.test(p)) found.add(p);
        if (order != null) found.sort(order);
        List<JsonObject> list = new ArrayList<>();
        for (Post p : found) list.add(postBean(q, p));
        return list;
    }

    static JsonObject postBean(Req q, Post p) {
        JsonObject o = new JsonObject(), t = topic(q, p.topicId);
        o.addProperty("topicCommentId", p.id);
        o.addProperty("topicId", p.topicId);
        o.add("topicTitle", t.get("topicTitle"));
        o.add("topicTypeName", t.get("topicTypeName"));
        o.addProperty("commentType", p.type);
        o.addProperty("type", p.type);
        o.addProperty("templateId", p.templateId);
        o.addProperty("title", p.title);
        o.addProperty("content", p.content);
        o.addProperty("commentTime", p.time);
        o.addProperty("status", 1);
        user(q, o, p.uid);
        o.addProperty("videoUrl", p.videoUrl);
        o.addProperty("videoBgPictureUrl", p.videoBg);
        JsonArray pics = new JsonArray();
        for (String url : p.pictures) {
            JsonObject i = new JsonObject();
            i.addProperty("url", q.url(url));
            i.addProperty("itemType", 2);
            pics.add(i);
        }
        o.add("pictureList", pics);
        o.addProperty("replyNum", state(q.store).comments.stream().filter(c -> c.targetId.equals(String.valueOf(p.id))).count());
        o.addProperty("totalLikeNum", p.likers.size());
        o.addProperty("like", q.user != null && p.likers.contains(q.user.uId));
        return o;
    }

    static void user(Req q, JsonObject o, String uid) {
        Store.User u = q.store.userById(uid);
        o.addProperty("userId", Integer.parseInt(uid));
        o.addProperty("userName", u.uNickname);
        o.addProperty("userImage", q.url(u.uImage));
        o.addProperty("userSignature", u.signature);
        o.addProperty("userMasterType", expert(q, u) ? 1 : 0);
    }

    static boolean expert(Req q, Store.User u) {
        return q.store.obj("community").getAsJsonArray("experts").contains(new com.google.gson.JsonPrimitive(u.uMobile));
    }

    /** The id of the newest post. */
    public static int lastPostId(StandInServer server) {
        return state(server.store).posts.get(0).id;
    }

    /** The newest post's video, if it has one, then its pictures, as published. */
    public static List<String> lastPostMedia(StandInServer server) {
        Post p = state(server.store).posts.get(0);
        List<String> media = new ArrayList<>(p.pictures);
        if (!p.videoUrl.isEmpty()) media.add(0, p.videoUrl);
        return media;
    }

    static Post post(Req q, int id) {
        for (Post p : state(q.store).posts) if (p.id == id) return p;
        throw Router.fail(-1, "帖子不存在");
    }

    static Object addPost(Req q) {
        Store.User u = q.needUser();
        State st = state(q.store);
        Post p = new Post();
        p.id = st.nextId++;
        p.topicId = topic(q, q.intParam("topicId", 0)).get("topicId").getAsInt();
        p.uid = u.uId;
        p.type = q.intParam("type", 0);
        p.templateId = q.intParam("templateId", 0);
        p.title = q.param("title");
        p.videoUrl = q.param("videoUrl");
        p.videoBg = q.param("videoBgPictureUrl");
        p.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String body = q.param("topicCommentContent");
        StringBuilder text = new StringBuilder();
        if (body.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject part = e.getAsJsonObject();
                for (JsonElement v : part.getAsJsonArray("content")) {
                    if ("1".equals(part.get("contentType").getAsString())) text.append(text.length() > 0 && !v.getAsString().isEmpty() ? "\n" : "").append(v.getAsString());
                    else p.pictures.add(v.getAsString());
                }
            }
        } else {
            text.append(body);
        }
        if (!q.param("photoUrl").isEmpty()) p.pictures.add(q.param("photoUrl"));
        p.content = text.toString();
        if (p.content.isEmpty() && p.pictures.isEmpty() && p.videoUrl.isEmpty()) throw Router.fail(-1, "内容不能为空");
        st.posts.add(0, p);
        JsonObject o = new JsonObject();
        o.addProperty("topicCommentId", p.id);
        o.addProperty("videoId", q.intParam("templateVideoId", 0));
        return o;
    }

    static Object delPost(Req q) {
        Post p = post(q, q.intParam("topicCommentId", 0));
        if (!p.uid.equals(q.needUser().uId)) throw Router.fail(-1, "只能删除自己的帖子");
        state(q.store).posts.remove(p);
        return null;
    }

    static Object postDetail(Req q) {
        Post p = post(q, q.intParam("topicCommentId", 0));
        JsonObject o = postBean(q, p);
        o.addProperty("topicCommentContent", p.content);
        o.addProperty("createTime", p.time);
        return o;
    }

    // ---- likes

    static Object like(Req q, boolean on) {
        String uid = q.needUser().uId, id = q.param("likeTargetId"), type = q.param("likeTargetType", "0");
        Set<String> likers;
        if ("1".equals(type)) {
            likers = post(q, Integer.parseInt(id)).likers;
        } else if ("0".equals(type)) {
            likers = comment(q, Integer.parseInt(id)).likers;
        } else {
            Set<String> marks = q.store.marks(q.who(), "like" + type);
            if (on) marks.add(id); else marks.remove(id);
            JsonObject o = new JsonObject();
            o.addProperty("like", on);
            return o;
        }
        if (on) likers.add(uid); else likers.remove(uid);
        JsonObject o = new JsonObject();
        o.addProperty("total", likers.size());
        o.addProperty("like", on);
        return o;
    }

    static Object myLikes(Req q) {
        String uid = q.needUser().uId;
        switch (q.param("queryType", "0")) {
            case "1": {
                List<JsonObject> list = new ArrayList<>();
                for (String id : q.store.marks(q.who(), "like3")) {
                    JsonObject o = new JsonObject();
                    user(q, o, id);
                    list.add(o);
                }
                return page(q, list);
            }
            case "2": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : templates(q, 0)) if (t.get("like").getAsBoolean()) list.add(t);
                return page(q, list);
            }
            default:
                return page(q, posts(q, p -> p.likers.contains(uid)));
        }
    }

    // ---- experts

    static Object experts(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : q.store.obj("community").getAsJsonArray("experts")) {
            Store.User u = q.store.userByMobile(m.getAsString());
            JsonObject o = new JsonObject();
            user(q, o, u.uId);
            o.addProperty("userIdentity", "影评达人");
            o.addProperty("userMasterDesc", u.signature);
            o.addProperty("fansNum", String.valueOf(q.store.markedBy("like3", u.uId)));
            o.addProperty("like", q.store.marks(q.who(), "like3").contains(u.uId));
            o.add("list", Router.GSON.toJsonTree(works(q, u.uId)));
            list.add(o);
        }
        return page(q, list);
    }

    static List<JsonObject> works(Req q, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : state(q.store).posts) {
            if (!p.uid.equals(uid)) continue;
            JsonObject o = new JsonObject(), t = topic(q, p.topicId);
            o.addProperty("topicCommentId", p.id);
            o.addProperty("topicId", p.topicId);
            o.add("topicTitle", t.get("topicTitle"));
            o.add("topicTypeName", t.get("topicTypeName"));
            o.addProperty("commentType", p.type);
            o.addProperty("title", p.title);
            o.addProperty("content", p.content);
            o.addProperty("time", p.time);
            o.addProperty("statsText", p.likers.size() + "赞");
            o.addProperty("fileUrl", p.pictures.isEmpty() ? "" : q.url(p.pictures.get(0)));
            list.add(o);
        }
        return list;
    }

    static Object works(Req q) {
        return page(q, works(q, q.param("userId")));
    }

    // ---- comments and replies

    static Comment comment(Req q, int id) {
        for (Comment c : state(q.store).comments) if (c.id == id) return c;
        throw Router.fail(-1, "评论不存在");
    }

    static JsonObject commentBean(Req q, Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("commentTargetId", c.targetId);
        o.addProperty("parentId", c.parentId);
        o.addProperty("replyId", c.replyId);
        user(q, o, c.uid);
        o.addProperty("content", c.content);
        o.addProperty("commentTime", c.time);
        o.addProperty("createTime", c.time);
        o.addProperty("totalNum", c.likers.size());
        o.addProperty("like", q.user != null && c.likers.contains(q.user.uId));
        if (c.replyUid != null) {
            o.addProperty("reply", true);
            o.addProperty("isReply", true);
            o.addProperty("replyUid", Integer.parseInt(c.replyUid));
            o.addProperty("replyName", q.store.userById(c.replyUid).uNickname);
        }
        List<JsonObject> replies = new ArrayList<>();
        for (Comment r : state(q.store).comments) if (r.parentId == c.id) replies.add(commentBean(q, r));
        o.addProperty("replyNum", replies.size());
        o.addProperty("hasReply", !replies.isEmpty());
        if (c.parentId == 0) o.add("replyList", Router.GSON.toJsonTree(replies.subList(0, Math.min(2, replies.size()))));
        return o;
    }

    static Object comments(Req q, String targetId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : state(q.store).comments) {
            if (c.parentId == 0 && c.targetId.equals(targetId) && (type == null || type.isEmpty() || type.equals(c.type))) list.add(0, commentBean(q, c));
        }
        return page(q, list);
    }

    static Object commentDetail(Req q) {
        Comment main = comment(q, q.intParam("commentId", 0));
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : state(q.store).comments) if (c.parentId == main.id) list.add(commentBean(q, c));
        JsonObject o = page(q, list);
        o.add("mainComment", commentBean(q, main));
        return o;
    }

    static Object addComment(Req q, String replyTo) {
        Store.User u = q.needUser();
        State st = state(q.store);
        if (q.param("content").trim().isEmpty()) throw Router.fail(-1, "评论内容不能为空");
        Comment c = new Comment();
        c.id = st.nextId++;
        c.uid = u.uId;
        c.targetId = q.param("commentTargetId");
        c.type = q.param("type");
        c.content = java.net.URLDecoder.decode(q.param("content"), java.nio.charset.StandardCharsets.UTF_8);
        c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String to;
        if (replyTo != null) {
            Comment target = comment(q, Integer.parseInt(replyTo));
            c.parentId = target.parentId == 0 ? target.id : target.parentId;
            c.replyId = target.id;
            c.replyUid = target.uid;
            to = target.uid;
        } else {
            Post p = null;
            for (Post x : st.posts) if (String.valueOf(x.id).equals(c.targetId)) p = x;
            to = p == null ? null : p.uid;
        }
        st.comments.add(c);
        if (to != null && !to.equals(u.uId)) st.reminders.add(new String[]{to, String.valueOf(c.id), "0"});
        return commentBean(q, c);
    }

    static Object delComment(Req q) {
        Comment c = comment(q, q.intParam("commentId", 0));
        if (!c.uid.equals(q.needUser().uId)) throw Router.fail(-1, "只能删除自己的评论");
        state(q.store).comments.removeIf(x -> x == c || x.parentId == c.id);
        return null;
    }

    static Object reminders(Req q) {
        String uid = q.needUser().uId;
        JsonArray fresh = new JsonArray(), old = new JsonArray();
        List<String[]> mine = new ArrayList<>(state(q.store).reminders);
        java.util.Collections.reverse(mine);
        for (String[] m : mine) {
            if (!m[0].equals(uid)) continue;
            Comment c = null;
            for (Comment x : state(q.store).comments) if (String.valueOf(x.id).equals(m[1])) c = x;
            if (c == null) continue;
            JsonObject o = commentBean(q, c);
            if (c.replyId != 0) o.add("sourceComment", commentBean(q, comment(q, c.replyId)));
            ("0".equals(m[2]) ? fresh : old).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("newList", fresh);
        o.add("oldList", old);
        return o;
    }

    // ---- in-movie templates, selfies and magic-face tasks

    static List<JsonObject> templates(Req q, int topicId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : q.store.obj("community").getAsJsonArray("templates")) {
            JsonObject t = q.withUrls(e.getAsJsonObject(), "bgPictureUrl", "videoBgPictureUrl", "videoUrl");
            if (topicId != 0 && t.get("topicId").getAsInt() != topicId) continue;
            JsonObject topic = topic(q, t.get("topicId").getAsInt());
            t.add("topicTitle", topic.get("topicTitle"));
            t.add("topicTypeName", topic.get("topicTypeName"));
            t.addProperty("itemType", 1);
            t.addProperty("like", q.store.marks(q.who(), "like4").contains(t.get("templateId").getAsString()));
            t.addProperty("isUsable", true);
            long made = 0, mine = 0;
            for (JsonObject task : state(q.store).tasks.values()) {
                if (task.get("templateId").getAsInt() != t.get("templateId").getAsInt()) continue;
                made++;
                if (q.user != null && task.get("uid").getAsString().equals(q.user.uId)) mine++;
            }
            t.addProperty("useTemplateNum", (t.has("useTemplateNum") ? t.get("useTemplateNum").getAsLong() : 0) + made);
            t.add("usedNum", t.get("useTemplateNum"));
            t.addProperty("userSurplusNum", Math.max(0, (t.has("userSurplusNum") ? t.get("userSurplusNum").getAsLong() : 0) - mine));
            JsonObject share = new JsonObject();
            share.addProperty("shareType", 0);
            share.add("shareTitle", t.get("templateName"));
            share.add("shareContent", topic.get("topicTitle"));
            share.add("shareThumImgUrl", t.get("videoBgPictureUrl"));
            share.addProperty("shareResourceUrl", q.url("/share/inMovie?templateId=" + t.get("templateId").getAsString()));
            t.add("shareData", share);
            list.add(t);
        }
        return list;
    }

    static Object templateDetail(Req q) {
        JsonObject task = state(q.store).tasks.get(q.intParam("templateVideoId", 0));
        for (JsonObject t : templates(q, q.param("templateId").isEmpty() ? q.intParam("topicId", 0) : 0)) {
            if (!q.param("templateId").isEmpty() && !t.get("templateId").getAsString().equals(q.param("templateId"))) continue;
            if (task != null && task.get("status").getAsInt() == 2) {
                t.add("videoUrl", task.get("resultVideoUrl"));
                t.add("userPhoto", task.get("picUrl"));
                t.add("videoId", task.get("templateVideoId"));
                t.getAsJsonObject("shareData").addProperty("shareResourceUrl", q.url("/share/inMovie?templateVideoId=" + task.get("templateVideoId").getAsString()));
            }
            return t;
        }
        throw Router.fail(-1, "模板不存在");
    }

    static Object photos(Req q) {
        List<JsonObject> mine = state(q.store).photos.getOrDefault(q.needUser().uId, new ArrayList<>());
        JsonObject o = new JsonObject();
        o.add("usePhotoList", Router.GSON.toJsonTree(mine));
        o.add("usablePhotoList", Router.GSON.toJsonTree(mine));
        return o;
    }

    static Object createTask(Req q) {
        State st = state(q.store);
        JsonObject tpl = (JsonObject) templateDetail(q);
        if (tpl.get("userSurplusNum").getAsInt() <= 0) throw Router.fail(-1, tpl.has("tipsContent") ? tpl.get("tipsContent").getAsString() : "同框次数已用完");
        JsonObject t = task(q, st.tasks, tpl.get("bgPictureUrl").getAsString(), tpl.get("templateId"));
        t.add("topicId", tpl.get("topicId"));
        JsonObject photo = new JsonObject();
        photo.add("photoId", t.get("templateVideoId"));
        photo.addProperty("photoUrl", q.param("picUrl"));
        st.photos.computeIfAbsent(q.needUser().uId, k -> new ArrayList<>()).add(photo);
        return t;
    }

    /** A new magic-face task of the user, kept in tasks: the face picture (picUrl) to merge into the template's picture. */
    static JsonObject task(Req q, Map<Integer, JsonObject> tasks, String photoUrl, JsonElement templateId) {
        JsonObject t = new JsonObject();
        int id = state(q.store).nextId++;
        t.addProperty("id", String.valueOf(id));
        t.addProperty("status", 1);
        t.addProperty("picUrl", q.param("picUrl"));
        t.addProperty("phtotoUrl", photoUrl);
        t.addProperty("templateVideoId", id);
        t.addProperty("uid", q.needUser().uId);
        t.add("templateId", templateId);
        t.addProperty("madeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        tasks.put(id, t);
        return t;
    }

    static Object queryTask(Req q) {
        return queryTask(q, state(q.store).tasks, ".mp4");
    }

    /** The task of the map by its taskId, done when asked: its result (a video or a picture, by ext) is served under /static. */
    static JsonObject queryTask(Req q, Map<Integer, JsonObject> tasks, String ext) {
        JsonObject t = tasks.get(q.intParam("taskId", 0));
        if (t == null) throw Router.fail(-1, "任务不存在");
        t.addProperty("status", 2);
        t.addProperty("resultVideoUrl", q.url("/static/magic_" + t.get("id").getAsString() + ext));
        return t;
    }

    /** The user's in-movie videos (magic-face tasks), newest first. */
    static Object myVideos(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : state(q.store).tasks.values()) {
            if (!t.get("uid").getAsString().equals(q.needUser().uId) || t.has("deleted")) continue;
            JsonObject tpl = templates(q, 0).stream().filter(x -> x.get("templateId").equals(t.get("templateId"))).findFirst().orElseThrow();
            JsonObject v = new JsonObject();
            v.add("taskId", t.get("id"));
            v.add("templateId", t.get("templateId"));
            v.add("templateVideoId", t.get("templateVideoId"));
            v.add("topicId", t.get("topicId"));
            v.add("topicTitle", tpl.get("topicTitle"));
            v.add("topicTypeName", tpl.get("topicTypeName"));
            v.addProperty("madeStatus", t.get("status").getAsInt() == 2 ? 2 : 1);
            v.add("madeTime", t.get("madeTime"));
            v.add("userPhoto", t.get("picUrl"));
            v.add("videoBgPictureUrl", tpl.get("videoBgPictureUrl"));
            list.add(0, v);
        }
        return page(q, list);
    }

    /** Takes a video off the user's list; it still counts as a use of its template. */
    static Object delVideo(Req q) {
        JsonObject t = state(q.store).tasks.get(q.intParam("templateVideoId", 0));
        if (t == null || !t.get("uid").getAsString().equals(q.needUser().uId) || t.has("deleted")) throw Router.fail(-1, "视频不存在");
        t.addProperty("deleted", true);
        return null;
    }

    // ---- OSS

    static Object sts(Req q) {
        // Real STS credentials come from the STS service, and OSS honours them until they expire;
        // these are fixed strings except the token, which differs per call by System.nanoTime, and
        // the expiry is always one hour ahead in UTC.
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", "STS.standin");
        o.addProperty("AccessKeySecret", "standin-secret");
        o.addProperty("SecurityToken", "standin-token-" + System.nanoTime());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        o.addProperty("Expiration", utc.format(new Date(System.currentTimeMillis() + 3_600_000)));
        return new Router.Raw(o);
    }

    /** An object the OSS upload path keeps: its type and bytes as uploaded. */
    public static final class Upload {
        public final String type;
        public final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Object upload(Req q) {
        // OSS rejects a PUT whose signature does not match the credentials; this handler checks no
        // signature or token. It keeps the body and Content-Type in memory under the request path,
        // replacing any earlier object there, and answers any other method here with 404.
        if (!"PUT".equals(q.method)) throw Router.fail(404, "no such object");
        state(q.store).uploads.put(q.path, new Upload(q.header("Content-Type"), q.raw));
        return null;
    }

    /** The object kept under the path ("/bucket/key"), which the server answers a GET with; null if none. */
    static Upload object(Store s, String path) {
        synchronized (s) {
            return state(s).uploads.get(path);
        }
    }

    /** Objects stored through the OSS upload path, by "/bucket/key". */
    public static Map<String, Upload> uploads(StandInServer server) {
        return state(server.store).uploads;
    }

    static JsonObject page(Req q, List<JsonObject> all) {
        int page = Math.max(1, q.intParam("page", 1)), size = q.intParam("size", PAGE);
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        JsonObject o = new JsonObject();
        o.add("list", Router.GSON.toJsonTree(all.subList(from, to)));
        o.addProperty("total", all.size());
        o.addProperty("pageNum", page);
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.addProperty("isEnd", to >= all.size() ? 1 : 0);
        o.addProperty("showMore", to < all.size());
        return o;
    }
}
