// Stand-in for the educationcph backend server: its stored data (replaces the real server's database).
// Loaded fresh from one JSON file (stubs/server/data.json) at every start; changes live in memory only.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    // ---- stored things (field names are the keys of data.json) ----

    public static class User {
        long id; String name, password, phone, realname, mail, headPicpath, orgName, ationalityName, zhiJiName;
        int sex;
        int status = 1;        // 1 = enabled, 2 = disabled
        long expireDate;       // epoch ms, 0 = never expires
    }

    public static class Author { long id; String name, zc, authorDes, orgName, photo; }

    public static class Catalog { long id, parentId; String name; }

    public static class Theme { long id, catalogId, authorId, createTime; String name, photo; }

    public static class Course {
        long id, themeId, authorId, createDate;
        String name, durationTime, image;
        int courseType;        // 170 三分屏, 171 单视频, 683 微课, 4 多媒体课程
        double credit, hours;  // 学分, 学时
    }

    public static class GradeTheme { long themeId; String status; } // status "1" 必修, "2" 选修

    public static class Grade {
        long id, startDate, endDate, teacherId;
        String name, logoPath, target, gradeDesc, graduationDesc, description;
        List<Long> members = new ArrayList<>();
        List<GradeTheme> themes = new ArrayList<>();
    }

    public static class Notice { long id, gradeId, createTime; int type; String title, content; } // type 1 system, 2 class

    public static class Question {
        long id, courseId; int type;  // 1 single, 2 multiple, 3 judge (A = 正确, B = 错误)
        String name, optionA, optionB, optionC, optionD, answer;
    }

    public static class Banner { String title, picture, page; long createDate; }

    public static class Version { int versionCode; String versionName, message, apk; }

    public static class Progress { long userId, courseId, lastStudyDate; int percent; }

    public static class Collection { long id, userId, courseId, createDate; }

    public static class View { long userId, courseId, time; String location; }

    public static class Note { long userId, courseId, createDate, position; String content; }

    public static class Comment { long userId, courseId, createDate; String content; }

    public static class Rating { long userId, courseId; float num; }

    public static class ExamResult { long userId, courseId, gradeId, time; int score; boolean passed; }

    public static class Read { long userId, noticeId; }

    public static class Bind { long uid, time; String clientId, channelId, deviceType, versionCode; }

    // ---- the data file's top level ----
    String apiKey;                                       // the key the app signs its requests with
    List<User> users = new ArrayList<>();
    List<Author> authors = new ArrayList<>();
    List<Catalog> catalogs = new ArrayList<>();
    List<Theme> themes = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Grade> grades = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Question> questions = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    Map<String, String> newsPages = new HashMap<>();   // newsDetail.do type -> page path
    Version version = new Version();
    List<Progress> progress = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<View> views = new ArrayList<>();
    List<Note> notes = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Rating> ratings = new ArrayList<>();
    List<ExamResult> examResults = new ArrayList<>();
    List<Read> reads = new ArrayList<>();
    List<Bind> binds = new ArrayList<>();

    // ---- state that is never in the file ----
    transient String codePhone, code;                                   // last getSeccode.do
    transient Map<String, byte[]> uploads = new HashMap<>();            // uploaded avatars by path

    public static Store load(Path file) throws IOException {
        Store s = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Store.class);
        s.uploads = new HashMap<>();
        return s;
    }

    // ---- look-ups ----

    User user(long id) { return users.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    User userByPhone(String phone) { return users.stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null); }

    Author author(long id) { return authors.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    String authorName(long id) { Author a = author(id); return a == null ? "" : a.name; }

    Theme theme(long id) { return themes.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    Course course(long id) { return courses.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    Grade grade(long id) { return grades.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    Notice notice(long id) { return notices.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    Question question(long id) { return questions.stream().filter(x -> x.id == id).findFirst().orElse(null); }

    List<Course> coursesOf(long themeId) {
        List<Course> r = new ArrayList<>();
        for (Course c : courses) if (c.themeId == themeId) r.add(c);
        return r;
    }

    List<Question> questionsOf(long courseId) {
        List<Question> r = new ArrayList<>();
        for (Question q : questions) if (q.courseId == courseId) r.add(q);
        return r;
    }

    /** A catalogue and, for a parent, its children; 0 = every catalogue. */
    boolean inCatalog(Theme t, long catalogId) {
        if (catalogId == 0 || t.catalogId == catalogId) return true;
        for (Catalog c : catalogs) if (c.id == t.catalogId && c.parentId == catalogId) return true;
        return false;
    }

    Progress progress(long userId, long courseId) {
        return progress.stream().filter(p -> p.userId == userId && p.courseId == courseId).findFirst().orElse(null);
    }

    int percent(long userId, long courseId) { Progress p = progress(userId, courseId); return p == null ? 0 : p.percent; }

    Collection collection(long userId, long courseId) {
        return collections.stream().filter(c -> c.userId == userId && c.courseId == courseId).findFirst().orElse(null);
    }

    boolean passed(long userId, long courseId) {
        return examResults.stream().anyMatch(e -> e.userId == userId && e.courseId == courseId && e.passed);
    }

    boolean isRead(long userId, long noticeId) {
        return reads.stream().anyMatch(r -> r.userId == userId && r.noticeId == noticeId);
    }

    /** Courses of a grade, with the status of their theme. */
    List<Course> gradeCourses(Grade g, String status) {
        List<Course> r = new ArrayList<>();
        for (GradeTheme gt : g.themes) if (status == null || status.equals(gt.status)) r.addAll(coursesOf(gt.themeId));
        return r;
    }

    /** Class notices the user sees: those of the given grade, or of all his grades when gradeId is 0. */
    List<Notice> classNotices(long userId, long gradeId) {
        List<Notice> r = new ArrayList<>();
        for (Notice n : notices) {
            if (n.type != 2) continue;
            Grade g = grade(n.gradeId);
            if (g != null && g.members.contains(userId) && (gradeId == 0 || gradeId == n.gradeId)) r.add(n);
        }
        return r;
    }

    List<Notice> systemNotices() {
        List<Notice> r = new ArrayList<>();
        for (Notice n : notices) if (n.type == 1) r.add(n);
        return r;
    }

    int unread(long userId, List<Notice> list) {
        int n = 0;
        for (Notice x : list) if (!isRead(userId, x.id)) n++;
        return n;
    }
}
