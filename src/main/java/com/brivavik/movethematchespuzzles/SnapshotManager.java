/*
 * Loads, saves and deletes the game's cloud snapshot through the Google Play Games API,
 * asynchronously through result callbacks. load and save store the activity in a static field and
 * use the name getSnapshotName(0). deleteSnapshot takes a name but reuses the stored activity, so
 * one of the others must have run first. A successful load hands the bytes to
 * activity.loadGameData, while saves and deletes only log their outcome.
 */
package com.brivavik.movethematchespuzzles;

import com.google.android.gms.games.snapshot.Snapshot;

import java.io.IOException;

public class SnapshotManager {

	static boolean dataLoaded = false;
	/**
	 * Only set and read through setBusy and getBusy. save clears it right after issuing its
	 * request, before any callback runs.
	 */
	static boolean busy = false;
	static GameMatchesActivity activity = null;

	static void load(GameMatchesActivity gameActivity) {
		activity = gameActivity;
		loadSnapshot(activity.getSnapshotName(0));
	}

	static void setBusy(boolean newBusy) {
		busy = newBusy;

	}

	static boolean getBusy() {
		return busy;
	}

	static void saveData(GameMatchesActivity gameActivity, final byte[] data) {
		activity = gameActivity;
		saveSnapshot(activity.getSnapshotName(0), data);

	}

	public static void save(GameMatchesActivity gameActivity, final byte[] data) {
		activity = gameActivity;
		saveData(activity, data);
		// The migration flag is set and busy is cleared as soon as the request is issued. The
		// write itself finishes later in saveSnapshot's callbacks.
		GameSettings.getInstance().setCloudSaveMigration(true);
		setBusy(false);

	}

	private static void loadSnapshot(String fileName) {
		activity.logMessage("Start loading Snapshot");
		com.google.android.gms.games.b.s.a( // load the snapshot...
				activity.getApiClient(), // get access to the Games API
				fileName, // use our file name choice
				true) // create the file if it doesn't exist
				.setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.games.snapshot.g.d> () {
					@Override
					public void onResult(com.google.android.gms.games.snapshot.g.d result) {

						// Reset on every result, so a failed load does not report an earlier
						// success.
						dataLoaded = false;
						byte[] data = null;
						if (result.getStatus().isSuccess()) {
							activity.logMessage("Snapshot from Saved Games loaded successfully");

							try {
								// An IOException returns right away, skipping both loadGameData
								// and the failure log below.
								data = result.c().c().d();
							} catch (IOException e) {
								activity.logMessage("Exception reading snapshot: "
										+ e.getMessage());

								return;
							}
							activity.logMessage("Data loaded from mResolvedSnapshot");
							dataLoaded = true;
						} else if (result.getStatus().getStatusCode() == 4004) {
							Snapshot conflictSnapshot = result.d();
							Snapshot openedSnapshot = result.c();

							// keep whichever snapshot is newer
							Snapshot snapshot = openedSnapshot;
							// The snapshot with the larger b().j() value is kept, and on a tie the
							// opened one wins.
							long openedSaveTime = snapshot.b().j();
							long conflictSaveTime = conflictSnapshot.b().j();
							if (conflictSaveTime <= openedSaveTime)
								snapshot = openedSnapshot;
							else {
								snapshot = conflictSnapshot;

							}

							try {
								data = snapshot.c().d();
							} catch (IOException e) {
								activity.logMessage("Exception reading conflictSnapshot: "
										+ e.getMessage());
								return;
							}
							// the snapshot kept resolves the conflict, so later opens and saves no longer meet it
							com.google.android.gms.games.b.s.a(activity.getApiClient(), result.e(), snapshot);
							activity.logMessage("Data loaded from conflictSnapshot");
							dataLoaded = true;
						} else {
							activity.logMessage("Saved Games load failure");
						}
						// The activity gets the bytes only after they were read, and
						// snapshotLoadCount rises once per such load.
						if (dataLoaded == true) {

							// ..Przekaz dane
							activity.loadGameData(data);
							activity.snapshotLoadCount++;
							activity.snapshotLoaded = true;

						} else
							activity.logMessage("Problem while loading snapshot");
					}
				});

	}

	private static void saveSnapshot(final String fileName, final byte[] data) {
		activity.logMessage("Start saving Snapshot");

		try {
			com.google.android.gms.games.b.s.a( // load the snapshot...
					activity.getApiClient(), // get access to the Games API
					fileName, // use our file name choice
					true) // create the file if it doesn't exist
					.setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.games.snapshot.g.d> () {
						@Override
						public void onResult(com.google.android.gms.games.snapshot.g.d result) {

							// A 4004 result is written to as well, using result.c() just like a
							// success.
							if (result.getStatus().isSuccess() || result.getStatus().getStatusCode() == 4004) {

								Snapshot snapshot = result.c();

								// The data is set on the snapshot's c() before the second s.a
								// call, whose callback only logs whether it succeeded.
								snapshot.c().a(data); // dane jako tablica byte[]
														// mamy

								com.google.android.gms.games.b.s
										.a(activity.getApiClient(), snapshot,
												com.google.android.gms.games.snapshot.d.a)
										.setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.games.snapshot.g.a> () {
											@Override
											public void onResult(
													com.google.android.gms.games.snapshot.g.a result) {

												if (result.getStatus().isSuccess())
													activity.logMessage("Snapshot committed successfully");
												else
													activity.logMessage("Failed to commit Snapshot.");

											}
										});

							} else {
								activity.logMessage("error accessing to cloud: " + result.getStatus().getStatusCode());

							}

						}
					});
		} catch (Exception e) {
			// Exceptions thrown while issuing the request are printed here. Statuses reported
			// later arrive in the callbacks instead.
			e.printStackTrace();
		}

	}
	
	/**
	 * Uses the activity stored by load, save or saveData. If called first, it dereferences null.
	 */
	static void deleteSnapshot(final String fileName) {
		activity.logMessage("Start deleting Snapshot");

		try {
			activity.logMessage("Opening Snapshot");
			
			com.google.android.gms.games.b.s.a( // load the snapshot...
					activity.getApiClient(), // get access to the Games API
					fileName, // use our file name choice
					false) // don't create the file if it doesn't exist
					.setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.games.snapshot.g.d> () {
						@Override
						public void onResult(com.google.android.gms.games.snapshot.g.d result) {

							// Any status other than success or 4004 is dropped without a log.
							if (result.getStatus().isSuccess() || result.getStatus().getStatusCode() == 4004) {
								activity.logMessage("Snapshot opened");
								Snapshot openedSnapshot = result.c();
								
								com.google.android.gms.games.b.s
								.a(activity.getApiClient(),
										openedSnapshot.b())
								.setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.games.snapshot.g.b> () {
									@Override
									public void onResult(
											com.google.android.gms.games.snapshot.g.b result) {

										if (result.getStatus().isSuccess())
											activity.logMessage("Snapshot deleted");
										else
											activity.logMessage("Snapshot deleting was not successful");

									}
								});
								
							}

						}
					});


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
