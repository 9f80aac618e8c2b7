/*
 * Stand-in for the social SDK's core (com.openfeint.internal.OpenFeintInternal). There is no
 * service here: initialize signs in one local user, whose id is kept in the app's preferences,
 * and the users signed in, their friends, leaderboard scores and unlocked achievements are kept
 * in memory for the life of the process. Every answer is posted to the main thread, as the
 * service's answers were.
 */
package com.openfeint.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;
import com.raldaNia.IOnLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class OpenFeintInternal {

	private static final String PREFS = "com.openfeint.standin", USER_ID = "user_id";
	/** Gamer score each unlocked achievement is worth. */
	private static final int ACHIEVEMENT_POINTS = 10;

	private static OpenFeintInternal instance = null;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static final Map<String, String> names = new LinkedHashMap<String, String>();
	private static final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	private static final Map<String, Map<String, Score>> boards = new HashMap<String, Map<String, Score>>();
	private static final Map<String, Set<String>> unlocked = new HashMap<String, Set<String>>();

	private final Context context;
	private final IOnLogin onLogin;
	private CurrentUser currentUser = null;

	private OpenFeintInternal(Context context, IOnLogin onLogin) {
		this.context = context.getApplicationContext();
		this.onLogin = onLogin;
	}

	/** Null until initialize has run. */
	public static OpenFeintInternal getInstance() {
		return instance;
	}

	public static void initialize(Context context, IOnLogin onLogin) {
		instance = new OpenFeintInternal(context, onLogin);
		instance.login();
	}

	/**
	 * Signs the local user in and tells the login callback: onUserLoggedIn, then onFinished.
	 */
	public void login() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(USER_ID, null);
		if (id == null) {
			id = Integer.toString(100000000 + new Random().nextInt(900000000));
			prefs.edit().putString(USER_ID, id).commit();
		}
		CurrentUser user = new CurrentUser();
		user.setResourceID(id);
		user.name = "Player " + id;
		synchronized (names) {
			names.put(id, user.name);
		}
		currentUser = user;
		post(new Runnable() {
			public void run() {
				if (onLogin != null) {
					onLogin.onUserLoggedIn();
					onLogin.onFinished();
				}
			}
		});
	}

	public Context getContext() {
		return context;
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	public String getUserID() {
		return currentUser == null ? null : currentUser.resourceID();
	}

	/** The signed-in user's id, or null. */
	public static String signedInID() {
		return instance == null ? null : instance.getUserID();
	}

	public static void post(Runnable answer) {
		mainHandler.post(answer);
	}

	/** A fresh copy of a known user, with the gamer score earned so far; null if unknown. */
	public static User user(String id) {
		synchronized (names) {
			if (id == null || !names.containsKey(id))
				return null;
			User user = new User();
			user.setResourceID(id);
			user.name = names.get(id);
			Set<String> done = unlocked.get(id);
			user.gamerScore = done == null ? 0 : done.size() * ACHIEVEMENT_POINTS;
			return user;
		}
	}

	public static User findByName(String name) {
		synchronized (names) {
			for (Map.Entry<String, String> e : names.entrySet())
				if (e.getValue().equals(name))
					return user(e.getKey());
			return null;
		}
	}

	public static List<User> friendsOf(String id) {
		synchronized (names) {
			List<User> list = new ArrayList<User>();
			if (friends.containsKey(id))
				for (String friendID : friends.get(id))
					list.add(user(friendID));
			return list;
		}
	}

	/** Null when done, else why not. */
	public static String befriend(String id, String friendID) {
		synchronized (names) {
			if (id == null)
				return "Not logged in";
			if (!names.containsKey(friendID))
				return "No such user";
			if (id.equals(friendID))
				return "Can't befriend yourself";
			if (!friends.containsKey(id))
				friends.put(id, new LinkedHashSet<String>());
			friends.get(id).add(friendID);
			return null;
		}
	}

	/** Keeps a user's best (highest) score on a board; true if this one is it. */
	public static boolean submit(String board, Score score) {
		synchronized (names) {
			if (!boards.containsKey(board))
				boards.put(board, new HashMap<String, Score>());
			Score best = boards.get(board).get(score.user.resourceID());
			if (best != null && best.score >= score.score)
				return false;
			boards.get(board).put(score.user.resourceID(), score);
			return true;
		}
	}

	/** A board's best scores, highest first, each a copy with its rank. */
	public static List<Score> scores(String board) {
		synchronized (names) {
			List<Score> list = new ArrayList<Score>();
			if (boards.containsKey(board))
				list.addAll(boards.get(board).values());
			Collections.sort(list, new Comparator<Score>() {
				public int compare(Score a, Score b) {
					return a.score == b.score ? 0 : (a.score > b.score ? -1 : 1);
				}
			});
			List<Score> ranked = new ArrayList<Score>();
			for (Score s : list) {
				Score copy = new Score(s.score, s.displayText);
				copy.blob = s.blob;
				copy.user = user(s.user.resourceID());
				copy.rank = ranked.size() + 1;
				ranked.add(copy);
			}
			return ranked;
		}
	}

	/** True if the achievement was not unlocked for this user before. */
	public static boolean unlock(String id, String achievement) {
		synchronized (names) {
			if (!unlocked.containsKey(id))
				unlocked.put(id, new HashSet<String>());
			return unlocked.get(id).add(achievement);
		}
	}
}
