/*
 * Merges the lists produced by the rails of a ParallelFlowable into one Flowable ordered by
 * comparator, comparing only the current head of each list. Each rail gets a SourceSubscriber that
 * requests without limit and hands its list to the shared MergeSortedCoordinator, which also
 * serves as the downstream Subscription. Once every rail has delivered a list, drain keeps
 * emitting the smallest current head while downstream demand lasts. It completes when all lists
 * are used up. Errors and cancellation are recorded in coordinator fields and checked inside
 * drain.
 */
package welderex.hub;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscriber;
import io.reactivex.parallel.ParallelFlowable;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.util.BackpressureHelper;

public final class MergeSortedFlowable<T> extends Flowable<T> {

	final ParallelFlowable<List<T>> sources;
	final Comparator<? super T> comparator;

	public MergeSortedFlowable(ParallelFlowable<List<T>> source, Comparator<? super T> comparator) {
		this.sources = source;
		this.comparator = comparator;
	}
	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		MergeSortedCoordinator<T> coordinator = new MergeSortedCoordinator<>(s, sources.parallelism(), this.comparator);
		// The coordinator reaches downstream before the rails are subscribed, so demand requested
		// in onSubscribe is stored before any list arrives.
		s.onSubscribe(coordinator);
		sources.subscribe(coordinator.subscribers);
	}

	/**
	 * Its own integer value counts pending drain calls, so only one thread emits at a time.
	 * queues[i] and indexes[i] hold rail i's list and its read position.
	 */
	static final class MergeSortedCoordinator<T> extends AtomicInteger implements Subscription {
		private static final long serialVersionUID = 3481980673745556697L;
		final Subscriber<? super T> downstream;
		final Comparator<? super T> comparator;
		final SourceSubscriber<T>[] subscribers;
		final List<T>[] queues;
		final int[] indexes;
		final AtomicLong requested = new AtomicLong();
		final AtomicInteger remaining = new AtomicInteger();
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		volatile boolean done;
		MergeSortedCoordinator(Subscriber<? super T> downstream, int n, Comparator<? super T> comparator) {
			this.downstream = downstream;
			this.comparator = comparator;
			SourceSubscriber<T>[] as = new SourceSubscriber[n];
			for (int i = 0; i < n; i++) {
				as[i] = new SourceSubscriber<T>(this, i);
			}
			this.subscribers = as;
			queues = new List[n];
			indexes = new int[n];
			// remaining starts at the rail count and reaches zero once each rail has sent a list.
			remaining.lazySet(n);
		}
		void cancelAll() {
			for (SourceSubscriber<T> s : subscribers) {
				s.cancel2();
			}
		}
		void drain() {
			// Only the call that moves the counter from zero runs the loop. Other calls only bump
			// the counter, and the running loop repeats for them.
			if (getAndIncrement() == 0) {
				Subscriber<? super T> a = downstream;
				int missed = 1;
				List<T>[] qs = queues;
				int[] idx = indexes;
				int length = idx.length;
				for (;;) {
					long r = requested.get();
					long e = 0L;
					while (e != r) {

						if (done) {
							Arrays.fill(qs, null);
							return;
						}

						Throwable ex = error.get();
						if (ex != null) {
							cancelAll();
							Arrays.fill(qs, null);
							a.onError(ex);
							return;
						}
						// pick the smallest current head among all sorted lists
						int minIndex = -1;
						T min = null;
						for (int i = 0; i < length; i++) {
							List<T> q = qs[i];
							int j = idx[i];
							if (q.size() == j) {
								continue;
							}
							if (min == null) {
								min = q.get(j);
								minIndex = i;
							} else {
								T b = q.get(j);
								boolean smaller;
								try {
									// b replaces min only when it is strictly smaller, so equal
									// heads come out from the lower-numbered rail first.
									smaller = comparator.compare(min, b) > 0;
								} catch (Throwable exc) {
									// A comparator failure cancels every rail and is signalled at
									// once. If an error was already stored, the new one goes to
									// RxJavaPlugins and the stored one is emitted.
									Exceptions.throwIfFatal(exc);
									cancelAll();
									Arrays.fill(qs, null);
									if (!error.compareAndSet(null, exc)) {
										RxJavaPlugins.onError(exc);
									}
									a.onError(error.get());
									return;
								}
								if (smaller) {
									min = b;
									minIndex = i;
								}
							}
						}
						if (min == null) {
							Arrays.fill(qs, null);
							a.onComplete();
							return;
						}
						a.onNext(min);
						// Advances that list's read position so its next element becomes its head.
						idx[minIndex] = ++idx[minIndex];

						e++;
					}
					// Example: lists [1,4] and [2,3] with a request of 4 emit 1, 2, 3, 4. e then
					// equals r and every index equals its list size, so completion is sent without
					// waiting for more demand.
					if (e == r) {
						if (done) {
							Arrays.fill(qs, null);
							return;
						}
						Throwable ex = error.get();
						if (ex != null) {
							cancelAll();
							Arrays.fill(qs, null);
							a.onError(ex);
							return;
						}
						// complete once every list has been fully emitted
						boolean empty = true;
						for (int i = 0; i < length; i++) {
							if (idx[i] != qs[i].size()) {
								empty = false;
								break;
							}
						}
						if (empty) {
							Arrays.fill(qs, null);
							a.onComplete();
							return;
						}
					}

					if (e != 0L) {
						// Unbounded demand (Long.MAX_VALUE) is never decremented.
						if (r != Long.MAX_VALUE) {
							requested.addAndGet(-e);
						}
					}

					// If more drain calls came in during this pass, loop again. Otherwise subtract
					// the handled count and leave when it reaches zero.
					int w = get();
					if (w == missed) {
						missed = addAndGet(-missed);
						if (missed == 0) {
							break;
						}
					} else {
						missed = w;
					}
				}
			}
		}
		/**
		 * Only the first error is kept, and it triggers drain. A later, different error goes to
		 * RxJavaPlugins.
		 */
		void innerError(Throwable ex) {
			if (error.compareAndSet(null, ex)) {
				drain();
			} else
			if (ex != error.get()) {
				RxJavaPlugins.onError(ex);
			}
		}
		@Override
		public void cancel() {
			// done stops a running drain at its next check. Taking the counter here keeps later
			// drain calls from entering, and queues are cleared directly only when no drain was
			// active.
			if (!done) {
				done = true;
				cancelAll();
				if (getAndIncrement() == 0) {
					Arrays.fill(queues, null);
				}
			}
		}
		void innerNext(List<T> value, int index) {
			queues[index] = value;
			// The last rail to deliver starts draining with whatever demand has been stored.
			if (remaining.decrementAndGet() == 0) {
				drain();
			}
		}
		@Override
		public void request(long n) {
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(requested, n);
				// Before all lists are in, the demand is only stored, and the drain started by
				// innerNext uses it.
				if (remaining.get() == 0) {
					drain();
				}
			}
		}
	}

	static final class SourceSubscriber<T>
	extends AtomicReference<Subscription>
	implements FlowableSubscriber<List<T>> {
		private static final long serialVersionUID = 6751017204873808094L;
		final MergeSortedCoordinator<T> parent;
		final int index;
		SourceSubscriber(MergeSortedCoordinator<T> parent, int index) {
			this.parent = parent;
			this.index = index;
		}
		@Override
		public void onSubscribe(Subscription s) {
			// Only the first Subscription is accepted, and it is asked for everything at once.
			if (SubscriptionHelper.setOnce(this, s)) {
				s.request(Long.MAX_VALUE);
			}
		}
		void cancel2() {
			SubscriptionHelper.cancel(this);
		}
		@Override
		public void onNext(List<T> item) {
			parent.innerNext(item, index);
		}
		@Override
		public void onError(Throwable ex) {
			parent.innerError(ex);
		}
		/**
		 * Completion comes from drain emptying the lists, not from rails completing.
		 */
		@Override
		public void onComplete() {
		}
	}
}
