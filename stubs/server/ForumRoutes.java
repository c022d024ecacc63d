// Part of the stand-in for the app's own server (see AppServer): the paths for forum threads, and
// the state they keep. Tests reach this state through server.area(ForumRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ForumRoutes {

    /** Replies shown on one page of a thread (the app counts pages the same way). */
    public static final int PAGE_SIZE = 10;

    /**
     * Threads by tid: tid, fid, author_id, title, content, allow_reply, allow_like, is_delete, views,
     * and the replies (pid, user_id, username, avatar, content, is_anonymous, target_id) in order.
     */
    public final Map<Integer, JSONObject> threads = new LinkedHashMap<>();
    /** Who likes (pings) and who collected each thread: tid -> user_ids. */
    public final Map<Integer, Set<Integer>> likes = new HashMap<>();
    public final Map<Integer, Set<Integer>> collects = new HashMap<>();
    /**
     * Forums by fid: fid, name, anonymous (replies may be anonymous), select_anonymous_btn; for the thread
     * editor its types [{typeid, typename}] and classify fields [{name, kind (1 a multi-level pick, 2 several
     * options up to max, 3 a picture), max, options [{content, children}]}].
     */
    public final Map<Integer, JSONObject> forums = new HashMap<>();

    private int nextTid = 100;
    private int nextPid = 5000;

    static void install(AppServer server) {
        ForumRoutes area = new ForumRoutes();
        server.areas.put(ForumRoutes.class, area);
        State state = server.state;

        // One page of a thread: the page's HTML and the thread's values as the viewer sees them.
        // red_packet_count 1 keeps only the author's replies: the screen sends its only-author
        // switch (the share dialog's 只看楼主) in that field; red_packet_status is its order switch
        // (正序查看 / 倒序查看), read as the screen reads it: 0 newest replies first, 1 oldest first.
        server.route("forum/thread-content", request -> {
            JSONObject thread = area.thread(request.getInt("tid", 0));
            JSONObject viewer = state.userOf(request);
            int me = viewer == null ? 0 : viewer.getIntValue("user_id");
            int authorId = thread.getIntValue("author_id");
            List<JSONObject> replies = new ArrayList<>();
            for (Object reply : thread.getJSONArray("replies")) {
                if (request.getInt("red_packet_count", 0) != 1 || ((JSONObject) reply).getIntValue("user_id") == authorId) {
                    replies.add((JSONObject) reply);
                }
            }
            if (request.getInt("red_packet_status", 0) == 0) {
                Collections.reverse(replies);
            }
            int pages = Math.max(1, (replies.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.min(Math.max(1, request.getInt("page", 1)), pages);
            List<JSONObject> shown = replies.subList((page - 1) * PAGE_SIZE, Math.min(replies.size(), page * PAGE_SIZE));
            JSONObject author = state.users.get(authorId);
            int tid = thread.getIntValue("tid");

            JSONObject params = new JSONObject();
            params.put("tid", tid);
            params.put("fid", thread.getIntValue("fid"));
            params.put("touid", authorId);
            params.put("author", author == null ? "" : author.getString("username"));
            params.put("is_anonymous", 0);
            params.put("threadTitle", thread.getString("title"));
            params.put("isping", area.likes(tid).contains(me) ? 1 : 0);
            params.put("isfavor", area.collects(tid).contains(me) ? 1 : 0);
            params.put("pingnum", area.likes(tid).size());
            params.put("sharelink", AppServer.url("forum/thread/" + tid));
            params.put("shareimg", "");
            params.put("shareTitle", thread.getString("title"));
            params.put("sharecontent", thread.getString("content"));
            params.put("share_poster_url", AppServer.url("forum/poster/" + tid));
            params.put("replies", replies.size());
            params.put("totalReplies", thread.getJSONArray("replies").size());
            params.put("totalpages", pages);
            params.put("is_can_del", me != 0 && me == authorId ? 1 : 0);
            params.put("ifcheck", 1);
            params.put("is_delete", thread.getIntValue("is_delete"));
            params.put("allow_like", thread.getIntValue("allow_like"));
            params.put("allow_reply", thread.getIntValue("allow_reply"));

            JSONObject data = new JSONObject();
            data.put("data", page(thread, author, shown, page, pages));
            data.put("params", params);
            return data;
        });

        // A view of a thread (type 1), counted on the thread.
        server.route("forum/view-report", request -> {
            JSONObject thread = area.thread(request.getInt("tid", 0));
            thread.put("views", thread.getIntValue("views") + 1);
            return "";
        });

        // flag 1 likes the thread, 0 takes the like back.
        server.route("forum/ping", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject thread = area.thread(request.getInt("tid", 0));
            if (thread.getIntValue("allow_like") != 1) {
                throw new AppServer.ApiError(1, "该帖子不允许点赞");
            }
            Set<Integer> likers = area.likes(thread.getIntValue("tid"));
            if (request.getInt("flag", 1) == 1) {
                likers.add(user.getInteger("user_id"));
            } else {
                likers.remove(user.getInteger("user_id"));
            }
            return new JSONObject();
        });

        // collect 1 adds the thread to the user's favourites, 0 removes it; favorite is the record's id.
        server.route("forum/collect", request -> {
            JSONObject user = signedIn(state, request);
            int tid = area.thread(request.getInt("tid", 0)).getIntValue("tid");
            Set<Integer> collectors = area.collects(tid);
            JSONObject data = new JSONObject();
            if (request.getInt("collect", 1) == 1) {
                collectors.add(user.getInteger("user_id"));
                data.put("favorite", tid * 10000 + user.getIntValue("user_id"));
            } else {
                collectors.remove(user.getInteger("user_id"));
                data.put("favorite", 0);
            }
            return data;
        });

        // Whether the thread's forum takes anonymous replies, and whether the user may choose.
        server.route("forum/anonymous", request -> {
            signedIn(state, request);
            JSONObject forum = area.forums.get(request.getInt("fid", 0));
            JSONObject data = new JSONObject();
            data.put("anonymous", forum == null ? 0 : forum.getIntValue("anonymous"));
            data.put("select_anonymous_btn", forum == null ? 0 : forum.getIntValue("select_anonymous_btn"));
            return data;
        });

        // A reply to the thread (target_id 0) or to one of its replies; is_anonymous only where the forum allows it.
        server.route("forum/reply", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject thread = area.thread(request.getInt("tid", 0));
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new AppServer.ApiError(1, "回复内容不能为空");
            }
            if (thread.getIntValue("allow_reply") != 1 || thread.getIntValue("is_delete") == 1) {
                throw new AppServer.ApiError(1, "该帖子不允许回复");
            }
            JSONObject forum = area.forums.get(thread.getIntValue("fid"));
            boolean anonymous = request.getInt("is_anonymous", 0) == 1 && forum != null && forum.getIntValue("anonymous") == 1;
            JSONObject reply = new JSONObject();
            reply.put("pid", area.nextPid++);
            reply.put("user_id", user.getInteger("user_id"));
            reply.put("username", anonymous ? "匿名用户" : user.getString("username"));
            reply.put("avatar", anonymous ? "" : user.getString("avatar"));
            reply.put("content", content.trim());
            reply.put("is_anonymous", anonymous ? 1 : 0);
            reply.put("target_id", request.getInt("target_id", 0));
            // The answer names whom the reply answers: the author of the reply it targets, if any.
            JSONObject answer = new JSONObject(reply);
            answer.put("reply_username", "");
            answer.put("reply_avatar", "");
            for (Object other : thread.getJSONArray("replies")) {
                if (((JSONObject) other).getIntValue("pid") == reply.getIntValue("target_id")) {
                    answer.put("reply_username", ((JSONObject) other).getString("username"));
                    answer.put("reply_avatar", ((JSONObject) other).getString("avatar"));
                }
            }
            thread.getJSONArray("replies").add(reply);
            return answer;
        });

        // What the thread editor of a forum offers: its classifications and its classify fields.
        server.route("forum/publish-config", request -> {
            signedIn(state, request);
            JSONObject forum = area.forum(request.getInt("fid", 0));
            JSONObject data = new JSONObject();
            data.put("fid", forum.getIntValue("fid"));
            data.put("name", forum.getString("name"));
            data.put("types", forum.containsKey("types") ? forum.getJSONArray("types") : new JSONArray());
            data.put("fields", forum.containsKey("fields") ? forum.getJSONArray("fields") : new JSONArray());
            return data;
        });

        // A new thread: content is its blocks [{text, images: [storage keys]}], classify the classify
        // fields' values by name, declaration the self-declaration mark ids.
        server.route("forum/publish", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject forum = area.forum(request.getInt("fid", 0));
            String title = request.get("title") == null ? "" : request.get("title").trim();
            if (title.isEmpty()) {
                throw new AppServer.ApiError(1, "标题不能为空");
            }
            JSONArray types = forum.getJSONArray("types");
            int typeid = request.getInt("typeid", 0);
            if (types != null && !types.isEmpty() && types.stream().noneMatch(t -> ((JSONObject) t).getIntValue("typeid") == typeid)) {
                throw new AppServer.ApiError(1, "请选择主题分类");
            }
            JSONArray blocks = JSONArray.parseArray(request.get("content") == null ? "[]" : request.get("content"));
            List<String> texts = new ArrayList<>();
            JSONArray images = new JSONArray();
            for (Object block : blocks) {
                texts.add(((JSONObject) block).getString("text"));
                images.addAll(((JSONObject) block).getJSONArray("images"));
            }
            JSONObject classify = JSONObject.parseObject(request.get("classify") == null ? "{}" : request.get("classify"));
            for (Object field : forum.containsKey("fields") ? forum.getJSONArray("fields") : new JSONArray()) {
                if (((JSONObject) field).getIntValue("kind") == 3 && classify.containsKey(((JSONObject) field).getString("name"))) {
                    images.add(classify.getString(((JSONObject) field).getString("name")));
                }
            }
            for (Object key : images) {
                if (!state.files.containsKey(key)) {
                    throw new AppServer.ApiError(1, "图片不存在");
                }
            }
            JSONObject thread = area.addThread(forum.getIntValue("fid"), user, title, String.join("\n", texts));
            thread.put("typeid", typeid);
            thread.put("images", images);
            thread.put("classify", classify);
            thread.put("declaration", request.get("declaration") == null ? "" : request.get("declaration"));
            JSONObject data = new JSONObject();
            data.put("tid", thread.getIntValue("tid"));
            return data;
        });
    }

    private JSONObject forum(int fid) throws AppServer.ApiError {
        JSONObject forum = forums.get(fid);
        if (forum == null) {
            throw new AppServer.ApiError(1, "版块不存在");
        }
        return forum;
    }

    /** Adds a forum; anonymous 1 lets replies be anonymous, and button 1 lets the user choose. */
    public JSONObject addForum(int fid, String name, int anonymous, int button) {
        JSONObject forum = new JSONObject();
        forum.put("fid", fid);
        forum.put("name", name);
        forum.put("anonymous", anonymous);
        forum.put("select_anonymous_btn", button);
        forums.put(fid, forum);
        return forum;
    }

    /** Adds a thread by author in forum fid, open to likes and replies; returns it (tid in "tid"). */
    public JSONObject addThread(int fid, JSONObject author, String title, String content) {
        JSONObject thread = new JSONObject();
        thread.put("tid", nextTid++);
        thread.put("fid", fid);
        thread.put("author_id", author.getInteger("user_id"));
        thread.put("title", title);
        thread.put("content", content);
        thread.put("allow_reply", 1);
        thread.put("allow_like", 1);
        thread.put("is_delete", 0);
        thread.put("views", 0);
        thread.put("replies", new JSONArray());
        threads.put(thread.getInteger("tid"), thread);
        return thread;
    }

    /** Adds a reply by user to the thread, as forum/reply stores it. */
    public JSONObject addReply(JSONObject thread, JSONObject user, String content) {
        JSONObject reply = new JSONObject();
        reply.put("pid", nextPid++);
        reply.put("user_id", user.getInteger("user_id"));
        reply.put("username", user.getString("username"));
        reply.put("avatar", user.getString("avatar"));
        reply.put("content", content);
        reply.put("is_anonymous", 0);
        reply.put("target_id", 0);
        thread.getJSONArray("replies").add(reply);
        return reply;
    }

    public Set<Integer> likes(int tid) {
        return likes.computeIfAbsent(tid, key -> new HashSet<>());
    }

    public Set<Integer> collects(int tid) {
        return collects.computeIfAbsent(tid, key -> new HashSet<>());
    }

    private JSONObject thread(int tid) throws AppServer.ApiError {
        JSONObject thread = threads.get(tid);
        if (thread == null) {
            throw new AppServer.ApiError(404, "帖子不存在");
        }
        return thread;
    }

    /** The page's HTML: the thread on its first page, then this page's replies, each with its floor in the thread. */
    private static String page(JSONObject thread, JSONObject author, List<JSONObject> replies, int page, int pages) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(thread.getString("title"))).append("</title></head><body>");
        if (thread.getIntValue("is_delete") == 1) {
            return html.append("<p class=\"deleted\">该帖子已被删除</p></body></html>").toString();
        }
        if (page == 1) {
            html.append("<h1>").append(escape(thread.getString("title"))).append("</h1>")
                    .append("<div class=\"author\">").append(escape(author == null ? "" : author.getString("username")))
                    .append("</div><div class=\"content\">").append(escape(thread.getString("content"))).append("</div>");
        }
        for (JSONObject reply : replies) {
            html.append("<div class=\"reply\" data-pid=\"").append(reply.getIntValue("pid")).append("\"><span class=\"floor\">")
                    .append(thread.getJSONArray("replies").indexOf(reply) + 2).append("楼</span> <b>").append(escape(reply.getString("username"))).append("</b>: ")
                    .append(escape(reply.getString("content"))).append("</div>");
        }
        return html.append("<div class=\"pages\">").append(page).append("/").append(pages).append("</div></body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return user;
    }
}
