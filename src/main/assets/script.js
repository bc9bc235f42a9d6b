/*
 * The page script. MainService injects it into WhatsApp Web as a javascript: URL, after
 * deviceWidth (the screen's width in pixels) and window.userDataSent (the auth data from the QR
 * scan). A javascript: URL loses its line breaks and has its escapes decoded, so this file keeps
 * to block comments, semicolons and no percent sign.
 *
 * The page takes only real input, so each message is sent in steps: the script asks the bridge
 * (window.Android) for a tap or a backspace, and the bridge calls the next step back.
 */
(function () {
  var TASKS_KEY = 'scheduledTasks';
  var PERIODS = {
    'Every 30 Min': 1800000,
    'Every Hour': 3600000,
    'Every 2 Hours': 7200000,
    'Daily': 86400000,
    'Weekly': 604800000
  };
  var queue = [];
  var current = null;
  var boom = null;

  function el(selector) {
    return document.querySelector(selector);
  }

  function signedIn() {
    var search = el('#search');
    return search !== null && search.offsetParent !== null;
  }

  function readTasks() {
    return JSON.parse(localStorage.getItem(TASKS_KEY) || '{}');
  }

  function writeTasks(tasks) {
    localStorage.setItem(TASKS_KEY, JSON.stringify(tasks));
  }

  function decode(base64) {
    var task = JSON.parse(atob(base64.replace(/\s/g, '')));
    task.name = decodeURIComponent(task.name);
    task.message = decodeURIComponent(task.message);
    return task;
  }

  /* The task's next time after now, or null for a one-time task. */
  function nextTime(task, now) {
    var time = Number(task.time);
    if (task.frequency === 'Monthly') {
      var date = new Date(time);
      while (date.getTime() <= now) date.setMonth(date.getMonth() + 1);
      return date.getTime();
    }
    var period = PERIODS[task.frequency];
    if (!period) return null;
    while (time <= now) time += period;
    return time;
  }

  /* Queues every task whose time has come and moves it on to its next time. */
  function runDueTasks() {
    var now = Date.now();
    var tasks = readTasks();
    Object.keys(tasks).forEach(function (id) {
      var task = tasks[id];
      if (Number(task.time) > now) return;
      queue.push({ id: id, name: task.name, message: task.message });
      var next = nextTime(task, now);
      if (next === null) delete tasks[id];
      else task.time = next;
    });
    writeTasks(tasks);
    sendNext();
  }

  function tap(element, next) {
    var box = element.getBoundingClientRect();
    var scale = deviceWidth / window.innerWidth;
    Android.tap((box.left + box.width / 2) * scale, (box.top + box.height / 2) * scale, next);
  }

  function sendNext() {
    if (current !== null || queue.length === 0 || !signedIn()) return;
    current = queue.shift();
    tap(el('#search'), 'selectField');
  }

  /* The search field has the focus: types the name with a space, which a real backspace removes. */
  window.selectField = function () {
    el('#search').select();
    document.execCommand('insertText', false, current.name + ' ');
    Android.backspace('selectContact');
  };

  window.selectContact = function () {
    var chats = document.querySelectorAll('.chat');
    for (var i = 0; i < chats.length; i++) {
      if (!chats[i].hidden && chats[i].textContent.trim() === current.name) {
        tap(chats[i], 'addNameToInput');
        return;
      }
    }
    Android.toast('Could not find ' + current.name);
    window.activeAgain();
  };

  window.addNameToInput = function () {
    tap(el('#compose'), 'nowSendMessage');
  };

  window.sendFinallyMessage = function () {
    el('#compose').focus();
    document.execCommand('insertText', false, current.message);
    tap(el('#send'), 'activeAgain');
  };

  window.activeAgain = function () {
    el('#search').select();
    document.execCommand('delete');
    current = null;
    sendNext();
  };

  window.saveTask = function (base64) {
    var task = decode(base64);
    var tasks = readTasks();
    tasks[task.id] = task;
    writeTasks(tasks);
    runDueTasks();
  };

  window.deleteTask = function (id) {
    var tasks = readTasks();
    delete tasks[id];
    writeTasks(tasks);
    queue = queue.filter(function (item) { return item.id !== id; });
  };

  window.doBoomBoom = function (base64) {
    var task = decode(base64);
    function fire() {
      queue.push({ id: task.id, name: task.name, message: task.message });
      sendNext();
    }
    clearInterval(boom && boom.timer);
    boom = { id: task.id, timer: setInterval(fire, Number(task.duration) * 1000) };
    fire();
  };

  window.stopBoomBoom = function () {
    if (boom !== null) {
      clearInterval(boom.timer);
      var id = boom.id;
      queue = queue.filter(function (item) { return item.id !== id; });
      boom = null;
    }
    Android.spamStopped();
  };

  window.fetchDetails = function () {
    var contacts = [];
    var groups = [];
    var chats = document.querySelectorAll('.chat');
    for (var i = 0; i < chats.length; i++) {
      (chats[i].classList.contains('group') ? groups : contacts).push(chats[i].textContent.trim());
    }
    Android.contactNames(contacts.join('\n'));
    Android.groupNames(groups.join('\n'));
  };

  function start() {
    Android.fetching();
    window.fetchDetails();
    Android.ready();
    runDueTasks();
    setInterval(runDueTasks, 10000);
  }

  /* Signs the page in with the QR scan's data (the page's stored session), then waits for it. */
  function signIn() {
    if (signedIn()) {
      start();
      return;
    }
    try {
      var session = JSON.parse(window.userDataSent);
      Object.keys(session).forEach(function (key) { localStorage.setItem(key, session[key]); });
    } catch (e) {
      Android.showPage();
      Android.toast('Scan the QR code from the main screen first');
      Android.failed();
      return;
    }
    var tries = 0;
    var wait = setInterval(function () {
      tries++;
      if (signedIn()) {
        clearInterval(wait);
        start();
      } else if (tries >= 60) {
        clearInterval(wait);
        Android.showPage();
        Android.failed();
      }
    }, 1000);
  }

  signIn();
})();
